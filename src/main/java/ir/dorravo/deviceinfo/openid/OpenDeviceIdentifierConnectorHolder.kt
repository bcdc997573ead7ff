/*
 * Holds one shared connector, which stays null until assigned.
 */
package ir.dorravo.deviceinfo.openid

internal object OpenDeviceIdentifierConnectorHolder {
    var connector: OpenDeviceIdentifierConnector? = null
}
