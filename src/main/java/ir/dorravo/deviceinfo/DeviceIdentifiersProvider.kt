/*
 * Builds one DeviceIdentifiers on first request and returns that same object afterwards, wiring it
 * from global holders. Dependencies are created in order: the open-identifier connector first,
 * because the fetcher takes it, then the fetcher, then the identifiers object with the referrer
 * component's context and the advertising-ID fetcher.
 */
package ir.dorravo.deviceinfo

import ir.dorravo.di.ComponentHolder
import ir.dorravo.deviceinfo.openid.OpenDeviceIdentifierConnector
import ir.dorravo.deviceinfo.openid.OpenDeviceIdentifierConnectorHolder
import ir.dorravo.deviceinfo.openid.OpenIdFetcher
import ir.dorravo.deviceinfo.openid.OpenIdFetcherHolder

internal object DeviceIdentifiersProvider {
    private var deviceIdentifiers: DeviceIdentifiers? = null

    fun getDeviceIdentifiers(): DeviceIdentifiers {
        if (deviceIdentifiers == null) {
            val context = ComponentHolder.referrerComponent.context
            // A fetcher already in OpenIdFetcherHolder is reused untouched, and a connector is
            // built only when both the fetcher and the connector are missing.
            if (OpenIdFetcherHolder.fetcher == null) {
                if (OpenDeviceIdentifierConnectorHolder.connector == null) {
                    OpenDeviceIdentifierConnectorHolder.connector = OpenDeviceIdentifierConnector(
                        ComponentHolder.referrerComponent.context
                    )
                }
                OpenIdFetcherHolder.fetcher = OpenIdFetcher(
                    OpenDeviceIdentifierConnectorHolder.connector!!,
                    ComponentHolder.referrerComponent.context
                )
            }
            deviceIdentifiers = DeviceIdentifiers(
                context,
                OpenIdFetcherHolder.fetcher!!,
                ComponentHolder.metrixInternalComponent.getAdvertisingIdFetcher()
            )
        }
        return deviceIdentifiers!!
    }
}
