package com.adivery.sdk

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException

/**
 * The SDK's future type, under the names its files use.
 */
typealias Task<T> = CompletableFuture<T>
typealias Promise<T> = CompletableFuture<T>

fun <T> Task<T>.onSuccess(block: (T) -> Unit): Task<T> = apply { thenAccept { block(it) } }

/**
 * The block gets the failure itself, not the CompletionException that wraps it.
 */
fun <T> Task<T>.onFailure(block: (Throwable) -> Unit): Task<T> = apply {
    exceptionally { block((it as? CompletionException)?.cause ?: it); null }
}
