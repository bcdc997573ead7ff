/*
 * A single-method callback handed the session number as an Int.
 */
package ir.dorravo.session

fun interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}
