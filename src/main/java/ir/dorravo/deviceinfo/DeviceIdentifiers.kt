package ir.dorravo.deviceinfo

import android.content.Context
import android.net.Uri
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
    private var oaidFetched = false

    /**
     * The open device identifier and its limited flag, fetched once and then kept.
     */
    fun getOAID(): Pair<String?, Boolean?> {
        if (!oaidFetched) {
            identifierCache = openDeviceIdentifierClient.fetch()
            oaidFetched = true
        }
        return identifierCache.id to identifierCache.limited
    }

    /**
     * Read from the Facebook app's attribution provider when it is installed; null otherwise.
     */
    fun getFacebookAttributionId(): String? =
        context.contentResolver.query(Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider"), arrayOf("aid"), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
}
