/*
 * Wraps a listener call as a function for MainThreadRunner. The id is read when the action runs,
 * not when it is created.
 */
package ir.dorravo.session

internal class SessionIdChangedAction(
    private val sessionIdListener: SessionIdListener,
    private val sessionIdProvider: SessionIdProvider
) : () -> Unit {

    override fun invoke() {
        sessionIdListener.onSessionIdChanged(sessionIdProvider.sessionId)
    }
}
