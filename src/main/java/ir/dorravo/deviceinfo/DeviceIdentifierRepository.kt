/*
 * DeviceIdentifierRepository is another name for DeviceIdentifiers.
 */
package ir.dorravo.deviceinfo

internal typealias DeviceIdentifierRepository = DeviceIdentifiers
