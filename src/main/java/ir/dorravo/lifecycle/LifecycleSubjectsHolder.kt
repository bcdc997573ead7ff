/*
 * Global mutable slot for the shared LifecycleSubjects; null until assigned.
 */
package ir.dorravo.lifecycle

internal object LifecycleSubjectsHolder {
    var instance: LifecycleSubjects? = null
}
