/*
 * Global mutable slot for a shared LocationProvider; null until assigned.
 */
package ir.dorravo.deviceinfo

internal object LocationProviderHolder {
    var instance: LocationProvider? = null
}
