/*
 * Global mutable slot for a shared DeviceIdentifierRepository; null until something assigns it.
 */
package ir.dorravo.deviceinfo

internal object DeviceIdentifierRepositoryHolder {
    var instance: DeviceIdentifierRepository? = null
}
