@file:JvmName("ApiRequestManagerKt")

package com.adivery.sdk

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min

/**
 * Keep this above executor: top-level properties initialise in order, and ApiRequestManager's
 * constructor reads this queue.
 */
internal val tasksQueue = LinkedBlockingQueue<Runnable>()

internal val executor = ApiRequestManager()

val lock = ReentrantLock()

var failRate = 0

internal fun adRequestFuture(
    context: Context,
    adivery: AdiveryImpl,
    placementId: String,
    placementType: String
): CompletableFuture<AdRequest.AdResponse> =
    installationFuture(context, adivery.appId ?: "", adivery)
        .thenApplyAsync({
            try {
                val response = AdRequest(context, placementType, placementId, adivery.userId)
                    .execute()
                okResponseReceived()
                return@thenApplyAsync response
            } catch (e: Exception) {
                // Rethrown so the returned future completes exceptionally after the backoff grows.
                updateFailRate()
                throw e
            }
        }, executor)

internal fun installationFuture(context: Context, appId: String, adivery: AdiveryImpl): CompletableFuture<Void> =
    CompletableFuture.runAsync({
        InstallationRequest(context, appId)
            .execute()
    }, executor)

fun okResponseReceived() {
    synchronized(lock) {
        failRate = 0
    }
}

fun updateFailRate() {
    synchronized(lock) {
        // A cap of 8 keeps the next delay at or below 2^8 s.
        failRate = min(8, failRate + 1)
    }
}
