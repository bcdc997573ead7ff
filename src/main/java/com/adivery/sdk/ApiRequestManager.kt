package com.adivery.sdk

import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * One worker thread over the shared tasksQueue, so requests run strictly one at a time in
 * submission order.
 */
internal class ApiRequestManager : ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, tasksQueue) {

    override fun execute(runnable: Runnable?) {
        if (runnable == null) return
        val delay = synchronized(lock) {
            // Backoff of 2^failRate seconds, read when the task is queued. For example, failRate 3
            // gives 8000 ms. updateFailRate caps it at 8, which is 256 s.
            if (failRate > 0) 2.0.pow(failRate.toDouble()).toLong() * 1000 else 0L
        }


        super.execute {
            if (delay > 0) {
                try {
                    // This sleeps the only worker, so every task queued behind this one waits too.
                    // If interrupted, the task still runs at once.
                    Thread.sleep(delay)
                } catch (e: InterruptedException) {
                    //do nothing
                }
            }
            runnable.run()
        }
    }
}
