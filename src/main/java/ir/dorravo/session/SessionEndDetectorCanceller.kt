/*
 * Cancels the unique work that the scheduler enqueues under the same name, and ignores the Boolean
 * argument.
 */
package ir.dorravo.session

import androidx.work.WorkManager

internal class SessionEndDetectorCanceller(private val sessionFlow: SessionFlow) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        WorkManager.getInstance(sessionFlow.context).cancelUniqueWork("metrix_session_end_detector")
    }
}
