/*
 * Global mutable slot for the shared LifecycleFlows; null until assigned.
 */
package ir.dorravo.lifecycle

internal object LifecycleFlowsHolder {
    var instance: LifecycleFlows? = null
}
