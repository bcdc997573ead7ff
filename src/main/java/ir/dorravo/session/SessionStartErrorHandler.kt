/*
 * Handles an error from the flow update on resume: it logs the error with the current session id
 * and number, then marks the session active anyway.
 */
package ir.dorravo.session

import ir.dorravo.internal.InternalLogger

internal class SessionStartErrorHandler(private val sessionFlow: SessionFlow) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        InternalLogger.error(
                category = "Session",
                message = "Error trying to update session flow on activity resume",
                error = error,
                "Session Id" to sessionFlow.sessionIdProvider.sessionId,
                "Session Number" to sessionFlow.sessionIdProvider.sessionNumber
        )
        // Runs even though the flow update failed, so the resume time and active state are still
        // recorded.
        SessionFlow.resumeSession(sessionFlow)
    }
}
