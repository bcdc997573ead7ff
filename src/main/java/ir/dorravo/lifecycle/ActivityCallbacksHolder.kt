/*
 * Global mutable slot for the shared ActivityCallbacks; null until assigned.
 */
package ir.dorravo.lifecycle

internal object ActivityCallbacksHolder {
    var instance: ActivityCallbacks? = null
}
