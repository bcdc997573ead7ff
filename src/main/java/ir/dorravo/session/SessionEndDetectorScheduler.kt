/*
 * Enqueues a one-time SessionEndDetectorTask, delayed by the server's session end delay. Any
 * pending task under the same unique name is replaced.
 */
package ir.dorravo.session

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class SessionEndDetectorScheduler(private val sessionFlow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The session-number tag records which session was current when the work was scheduled.
        val endDetectorWork = OneTimeWorkRequest.Builder(SessionEndDetectorTask::class.java)
            .addTag("metrix_session_end_detector")
            .addTag("metrix")
            .addTag("SessionNumber: ${sessionFlow.sessionIdProvider.sessionNumber}")
            .setInitialDelay(sessionFlow.serverConfig.config.getSessionEndDelay().toMillis(), TimeUnit.MILLISECONDS)
            .build()
        // REPLACE restarts the delay on each call. For example, with a 30 second delay, two calls
        // 10 seconds apart run the task once, 30 seconds after the second call. The returned
        // result is not awaited.
        WorkManager.getInstance(sessionFlow.context)
            .enqueueUniqueWork("metrix_session_end_detector", ExistingWorkPolicy.REPLACE, endDetectorWork).result
    }
}
