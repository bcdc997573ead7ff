package ir.dorravo.deviceinfo

import android.content.Context
import ir.dorravo.deviceinfo.openid.OpenIdFetcher
import ir.dorravo.internal.utils.common.AdvertisingIdFetcher

internal class DeviceIdentifiers(
    val context: Context,
    val openDeviceIdentifierClient: OpenIdFetcher,
    advertisingInfoProvider: AdvertisingIdFetcher,
) {
    /**
     * Read from the provider on first access only and cached afterwards.
     */
    val advertisingInfo by lazy { advertisingInfoProvider.advertisingInfo }
    var identifierCache = DeviceIdentifierCache()
}
