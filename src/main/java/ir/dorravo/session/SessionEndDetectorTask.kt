package ir.dorravo.session

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.dorravo.internal.MainThreadRunner

/**
 * Runs when no screen came back within the session-end delay: the session ends.
 */
internal class SessionEndDetectorTask(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        MainThreadRunner.run { SessionFlowProvider.getSessionFlow().endSession() }
        return Result.success()
    }
}
