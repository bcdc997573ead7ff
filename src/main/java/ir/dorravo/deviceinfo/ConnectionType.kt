/*
 * Kinds of connection, each with a fixed label and, for Wi-Fi and cellular, its details.
 */
package ir.dorravo.deviceinfo

/**
 * typeName is the label that NetworkInfo carries.
 */
abstract class ConnectionType(val typeName: String) {
    class CellularConnection(
        val networkType: String?,
        val networkGeneration: String?,
        val mnc: String?,
        val mcc: String?,
        val gsmCid: Int?,
        val gsmLac: Int?
    ) : ConnectionType("cellular")

    class WifiConnection(val bssId: String?) : ConnectionType("wifi")

    object NoConnection : ConnectionType("none")
}
