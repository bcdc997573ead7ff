package ir.dorravo.session

import ir.dorravo.internal.InternalLogger

internal class SessionDurationErrorHandler(private val sessionFlow: SessionFlow) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        InternalLogger.error(
                category = "Session",
                message = "Error trying to update activity duration in sessionFlow",
                error = error,
                "Session Id" to sessionFlow.sessionIdProvider.sessionId,
                "Session Number" to sessionFlow.sessionIdProvider.sessionNumber,
                // If the exception is a SessionException we want to extract the extra information from it
                *((error as? SessionException)?.data ?: emptyArray())
        )
        // A failed duration update still stamps the pause time and marks the session inactive, so
        // pausing is never skipped.
        SessionFlow.pauseSession(sessionFlow)
    }
}
