/*
 * Stand-in for androidx.work (the served build is an Android archive chain that needs the
 * platform's job scheduler), with the members the analytics SDK calls. A unique work runs a new
 * worker's doWork on the main looper after its initial delay; REPLACE replaces and cancel cancels
 * the pending run of that name.
 */
package androidx.work

import android.content.Context
import android.os.Handler
import android.os.Looper

class WorkManager private constructor(private val context: Context) {
    private val pending = mutableMapOf<String, Pair<Handler, Runnable>>()

    fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest): Operation {
        cancelUniqueWork(name)
        val run = Runnable {
            pending.remove(name)
            request.workerClass.getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .apply { isAccessible = true }
                .newInstance(context, WorkerParameters(request.tags)).doWork()
        }
        val handler = Handler(Looper.getMainLooper())
        pending[name] = handler to run
        handler.postDelayed(run, request.initialDelayMillis)
        return Operation()
    }

    fun cancelUniqueWork(name: String): Operation {
        pending.remove(name)?.let { (handler, run) -> handler.removeCallbacks(run) }
        return Operation()
    }

    companion object {
        private var instance: WorkManager? = null

        fun getInstance(context: Context) = instance ?: WorkManager(context.applicationContext).also { instance = it }
    }
}

enum class ExistingWorkPolicy { REPLACE }

/** The outcome of an enqueue or cancel; its work is done when it returns. */
class Operation {
    val result: Operation = this
}

class WorkerParameters(val tags: Set<String>)

abstract class Worker(val applicationContext: Context, val params: WorkerParameters) {
    abstract fun doWork(): Result

    class Result private constructor() {
        companion object {
            fun success() = Result()
        }
    }
}

class OneTimeWorkRequest private constructor(val workerClass: Class<out Worker>, val tags: Set<String>, val initialDelayMillis: Long) {
    class Builder(private val workerClass: Class<out Worker>) {
        private val tags = mutableSetOf<String>()
        private var delayMillis = 0L

        fun addTag(tag: String) = apply { tags += tag }

        fun setInitialDelay(duration: Long, unit: java.util.concurrent.TimeUnit) = apply { delayMillis = unit.toMillis(duration) }

        fun build() = OneTimeWorkRequest(workerClass, tags, delayMillis)
    }
}
