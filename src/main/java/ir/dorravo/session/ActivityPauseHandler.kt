/*
 * Handles an activity pause by adding the time since its resume to the last session entry, logging
 * that entry, and then marking the session inactive.
 */
package ir.dorravo.session

import ir.dorravo.internal.InternalLogger

internal class ActivityPauseHandler(private val sessionFlow: SessionFlow) : (String) -> Unit {
    override fun invoke(activity: String) = onActivityPaused(activity)

    fun onActivityPaused(activity: String) {
        // Throws SessionException if the flow is empty or the name is not the last entry, and then
        // the log and pauseSession below are skipped.
        sessionFlow.updateActivityDuration(activity)
        InternalLogger.trace(
                category = "Session",
                message = "Activity duration was updated in the sessionFlow",
                "Session Id" to sessionFlow.sessionIdProvider.sessionId,
                "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
                "Activity" to sessionFlow.activities.last().name,
                "Duration" to sessionFlow.activities.last().duration
        )
        // Stamps the pause time, which endSession later reports as the session end.
        SessionFlow.pauseSession(sessionFlow)
    }

}
