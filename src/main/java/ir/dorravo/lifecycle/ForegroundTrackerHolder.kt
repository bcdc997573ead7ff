/*
 * Global mutable slot for the shared ForegroundTracker; null until assigned.
 */
package ir.dorravo.lifecycle

internal object ForegroundTrackerHolder {
    var instance: ForegroundTracker? = null
}
