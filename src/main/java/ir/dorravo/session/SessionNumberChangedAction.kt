/*
 * Passes the provider's session number to the listener. The number is read when the action runs,
 * which trackActivity schedules on the main thread.
 */
package ir.dorravo.session

/**
 * Send new session number to listener
 */
internal class SessionNumberChangedAction(
    private val sessionNumberListener: SessionNumberListener,
    private val sessionIdProvider: SessionIdProvider
) : () -> Unit {

    override fun invoke() {
        sessionNumberListener.onSessionNumberChanged(sessionIdProvider.sessionNumber)
    }
}
