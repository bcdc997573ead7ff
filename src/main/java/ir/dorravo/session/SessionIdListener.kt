/*
 * A single-method callback handed the session id as a string.
 */
package ir.dorravo.session

fun interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}
