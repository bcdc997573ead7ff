/*
 * Global mutable slot for a shared MacAddressProvider; null until assigned.
 */
package ir.dorravo.deviceinfo

internal object MacAddressProviderHolder {
    var instance: MacAddressProvider? = null
}
