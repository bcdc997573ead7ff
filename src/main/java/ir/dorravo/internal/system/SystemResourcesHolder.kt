/*
 * Keeps one shared SystemResources, null until DiagnosticsProvider stores one.
 */
package ir.dorravo.internal.system

internal object SystemResourcesHolder {
    @JvmStatic
    var instance: SystemResources? = null
}
