/*
 * Process-wide SessionInfo slot; null until something sets it.
 */
package ir.dorravo.internal

object SessionInfoHolder {
    var instance: SessionInfo? = null
}
