package ir.dorravo.deviceinfo.openid

internal object OpenDeviceIdentifierConnectorHolder {
    /**
     * Must be assigned before the first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connector: OpenDeviceIdentifierConnector
}
