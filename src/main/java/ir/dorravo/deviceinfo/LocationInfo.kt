/*
 * A fixed coordinate pair with its address, null when none was found.
 */
package ir.dorravo.deviceinfo

internal class LocationInfo(val latitude: Double, val longitude: Double, val address: AddressInfo?)
