/*
 * Runs ad-related network calls one at a time on a single shared worker thread, slowing
 * submissions down as failures pile up. `failRate` counts consecutive ad request failures and is
 * guarded by `lock`. `adRequestFuture` first runs an installation request and then the ad request,
 * both on this executor. A successful ad request resets the count to zero. A failed one raises it
 * by one, up to eight.
 */
package com.adivery.sdk

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.min
import kotlin.math.pow

/**
 * With one core and one maximum thread, queued tasks run strictly in submission order, so one
 * task's backoff sleep also holds back every task queued after it.
 */
internal class ApiRequestManager : ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, tasksQueue) {

    override fun execute(runnable: Runnable?) {
        if (runnable == null) return
        // The delay is fixed when the task is submitted, so later changes to `failRate` do not
        // affect tasks already queued.
        val delay = synchronized(lock) {
            // The delay is 2^failRate seconds, so a count of 3 gives 8000 ms and the cap of 8
            // gives 256000 ms.
            if (failRate > 0) 2.0.pow(failRate.toDouble()).toLong() * 1000 else 0L
        }


        super.execute {
            if (delay > 0) {
                try {
                    Thread.sleep(delay)
                } catch (e: InterruptedException) {
                    //do nothing
                }
            }
            runnable.run()
        }
    }
}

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
            // This stage runs only if the installation future completed normally; otherwise the
            // exception passes straight to the returned future.
            try {
                val response = AdRequest(context, placementType, placementId, adivery.userId)
                    .execute()
                okResponseReceived()
                return@thenApplyAsync response
            } catch (e: Exception) {
                // The exception is rethrown after the count is raised, so the returned future
                // still completes exceptionally.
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
        failRate = min(8, failRate + 1)
    }
}
