/*
 * Describes the active network connection; LazyDataStamp caches the map after the first
 * serialization, so later network changes do not appear in later messages.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.deviceinfo.ConnectionType
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator

internal object ConnectionInfoStamp : LazyDataStamp() {
    override val type: StampType = StampType.CONNECTION_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val connectionType = metrix.networkInfoHelper().getConnectionType()

            // The connectionType entry is always present and only cellular and Wi-Fi add more
            // keys, so any other type yields a one-entry map, Wi-Fi yields two entries and
            // cellular yields eight.
            return mutableMapOf<String, Any?>("connectionType" to connectionType.typeName).apply {
                when (connectionType) {
                    is ConnectionType.CellularConnection -> {
                        this["networkType"] = connectionType.networkType
                        // dataAvailability is hard-coded true whenever the connection is cellular.
                        this["dataAvailability"] = true
                        this["networkGeneration"] = connectionType.networkGeneration
                        this["mnc"] = connectionType.mnc
                        this["mcc"] = connectionType.mcc
                        this["gsmCid"] = connectionType.gsmCid
                        this["gsmLac"] = connectionType.gsmLac
                    }
                    is ConnectionType.WifiConnection -> this["wifiRouterBSSId"] = connectionType.bssId
                }
            }
        }
}
