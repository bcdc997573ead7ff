/*
 * Collects operating system, hardware, advertising, screen and permission-gated identifiers into
 * one map. The getter resolves Metrix through the service locator, pulls helper objects from it,
 * derives the screen size class and long-screen flag from the configuration bitfield, wraps them
 * in a ScreenInfo, and then assembles the result map. LazyDataStamp computes this once and reuses
 * the result for every later message.
 */
package ir.dorravo.stamp.data

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import ir.dorravo.UserConfiguration
import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServiceLocator
import ir.dorravo.internal.utils.common.toLowerCaseUs
import ir.dorravo.deviceinfo.ScreenInfo
import java.util.Locale

internal object DeviceInfoStamp : LazyDataStamp() {

    override val type: StampType = StampType.DEVICE_INFO_STAMP
    /**
     * Set as a side effect whenever data is computed; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var metrix: Metrix

    override val data: Map<String, Any?>
        get() {
            // Throws MetrixException if no Metrix is registered; a Kotlin lazy does not cache a
            // thrown initializer, so the next serialization tries again.
            val metrix =
                (ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider"))
                    .also { this.metrix = it }
            val deviceInfoProvider = metrix.deviceInfoProvider()
            val deviceInfo = metrix.deviceInfo()
            val advertisingInfoHandler = metrix.advertisingInfoHandler()
            val userConfiguration: UserConfiguration = metrix.userConfiguration()
            val advertisingInfo = advertisingInfoHandler.advertisingInfo
            val screenLayout = deviceInfoProvider.context.resources.configuration.screenLayout
            val manufacturer = Build.MANUFACTURER

            // runCatching turns any exception from the lookup into null before lowercasing, so a
            // failure only empties that one entry instead of failing the whole map.
            val fbAttributionId =
                runCatching(advertisingInfoHandler::getFacebookAttributionId).getOrNull()?.toLowerCaseUs()

            val screenSize = deviceInfoProvider.deviceInfoHelper.getScreenSize()
            // layoutSize maps the screen size class to 1 to 4, small through xlarge; an
            // undefined size gives null.
            val layoutSize = when (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_SMALL -> 1
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> 2
                Configuration.SCREENLAYOUT_SIZE_LARGE -> 3
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> 4
                else -> null
            }
            // The long flag gives "normal" or "long"; an undefined value leaves displayFormat
            // null, e.g. SCREENLAYOUT_LONG_YES maps to "long".
            val displayFormat = when (screenLayout and Configuration.SCREENLAYOUT_LONG_MASK) {
                Configuration.SCREENLAYOUT_LONG_NO -> "normal"
                Configuration.SCREENLAYOUT_LONG_YES -> "long"
                else -> null
            }
            // ScreenInfo bundles the layout class, the pixel width and height from getScreenSize,
            // density and orientation; its toMap result becomes the nested screen entry.
            val screenInfo = ScreenInfo(
                layoutSize,
                screenSize.x,
                screenSize.y,
                deviceInfoProvider.deviceInfoHelper.getDensityDpi(),
                deviceInfoProvider.deviceInfoHelper.getOrientation(),
                displayFormat
            )

            // Values taken from Build constants are lowercased; the two vendor-specific
            // advertising entries are read only when Build.MANUFACTURER matches that exact
            // case-sensitive string, else null, and the limit flag falls back to 2 when the
            // setting is absent.
            return mapOf<String, Any?>(
                "os" to "android",
                "osVersionName" to deviceInfo.getOsVersion(),
                "osVersion" to deviceInfo.getSdkVersion(),
                "deviceLang" to Locale.getDefault().displayLanguage.toLowerCaseUs(),
                "imei" to userConfiguration.ifAllowed {
                    // The IMEI is read only when ifAllowed permits it and READ_PHONE_STATE is
                    // granted to this process or its caller; otherwise the entry is null.
                    if (deviceInfoProvider.context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // Any exception from the telephony calls becomes null instead of failing
                        // the map.
                        runCatching {
                            // On API 26 and above the imei property is used, below it deviceId; a
                            // null telephonyManager value also gives null.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                deviceInfoProvider.telephonyManager.value?.run {
                                    @Suppress("DEPRECATION")
                                    imei
                                }
                            } else {
                                @Suppress("DEPRECATION")
                                deviceInfoProvider.telephonyManager.value?.deviceId
                            }
                        }.getOrNull()
                    } else {
                        null
                    }
                },
                "androidId" to userConfiguration.ifAllowed {
                    // The Android ID is lowercased and, like imei and macAddress, is read only
                    // when userConfiguration allows it.
                    Settings.Secure.getString(advertisingInfoHandler.context.contentResolver, Settings.Secure.ANDROID_ID)
                        .toLowerCaseUs()
                },
                "androidAdId" to advertisingInfo?.advertisingId,
                "limitAdEnabled" to advertisingInfo?.isLimitAdTrackingEnabled,
                "oaid" to advertisingInfoHandler.getOAID().first,
                "limitedOaid" to advertisingInfoHandler.getOAID().second,
                "facebookAttributionId" to fbAttributionId,
                "amazonAdvertisingId" to if (manufacturer == "Amazon") Settings.Secure.getString(
                    advertisingInfoHandler.context.contentResolver,
                    "advertising_id"
                ).toLowerCaseUs() else null,
                "amazonLimit" to if (manufacturer == "Amazon") Settings.Secure.getInt(
                    advertisingInfoHandler.context.contentResolver,
                    "limit_ad_tracking",
                    2
                ) else null,
                "model" to deviceInfo.getModel(),
                "brand" to deviceInfo.getBrand(),
                "manufacturer" to deviceInfo.getManufacturer(),
                "board" to Build.BOARD.toLowerCaseUs(),
                "product" to Build.PRODUCT.toLowerCaseUs(),
                "designName" to Build.DEVICE.toLowerCaseUs(),
                "displayName" to Build.DISPLAY.toLowerCaseUs(),
                "bootloaderVersion" to Build.BOOTLOADER.toLowerCaseUs(),
                "cpuAbi" to deviceInfo.getCpuAbi(),
                "macAddress" to userConfiguration.ifAllowed { deviceInfoProvider.getWifiMacAddress() },
                "rooted" to deviceInfo.isRooted(),
                "screen" to screenInfo.toMap()
            )
        }
}
