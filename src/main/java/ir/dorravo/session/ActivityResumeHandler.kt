/*
 * Handles an activity resume by updating the session flow, logging the last entry, and then
 * marking the session active.
 */
package ir.dorravo.session

import ir.dorravo.internal.InternalLogger

internal class ActivityResumeHandler(private val sessionFlow: SessionFlow) : (String) -> Unit {
    fun onActivityResumed(activity: String) {
        // When the flow is empty, this can start a new session and store a start event.
        sessionFlow.trackActivity(activity)
        InternalLogger.info(
                category = "Session",
                message = "SessionFlow was updated due to activity resume",
                "Session Id" to sessionFlow.sessionIdProvider.sessionId,
                "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
                "Last Activity" to sessionFlow.activities.last()
        )
        // Runs after trackActivity, so the stamped time and active state follow the flow update.
        SessionFlow.resumeSession(sessionFlow)
    }

    override fun invoke(activity: String) = onActivityResumed(activity)

}
