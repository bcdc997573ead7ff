package ir.dorravo.deviceinfo

/**
 * The open device identifier and its limited-tracking flag; null when no service gave them.
 */
data class DeviceIdentifierCache(val id: String? = null, val limited: Boolean? = null)
