package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import ir.dorravo.internal.utils.common.TimeSpan
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Posts work to the main looper, and holds the one pool for network and other off-main work.
 */
internal object MainThreadRunner {
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    fun run(todo: () -> Unit) {
        Handler(Looper.getMainLooper()).post(todo)
    }

    fun runDelayed(delay: TimeSpan, todo: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(todo, delay.toMillis())
    }

    fun executorService(): ExecutorService = executor
}
