/*
 * Answers device and SIM questions through one TelephonyManager, fetched lazily. phoneState wraps
 * each SIM read in a permission check and a catch.
 */
package ir.dorravo.deviceinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import ir.dorravo.internal.utils.common.DeviceInfoHelper

/**
 * Device and SIM facts for the stamps. SIM reads need READ_PHONE_STATE and give null without it
 * or on failure.
 */
internal class DeviceInfoProvider(
    val context: Context,
    val deviceInfoHelper: DeviceInfoHelper,
    telephony: TelephonyProvider,
    private val macAddressProvider: MacAddressProvider
) {
    /**
     * Fetched once, on first use.
     */
    val telephonyManager: Lazy<TelephonyManager?> = lazy { telephony.telephonyManager }

    fun getWifiMacAddress() = macAddressProvider.getWifiMacAddress()

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun <T> phoneState(read: TelephonyManager.() -> T): T? =
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // A missing manager or any exception, such as a SecurityException, gives null.
            runCatching { telephonyManager.value?.read() }.getOrNull()
        } else null

    @Suppress("DEPRECATION")
    val imsi: String? get() = phoneState { subscriberId }

    @Suppress("DEPRECATION")
    val subscriberId: String? get() = phoneState { simSerialNumber }

    /**
     * The count of active subscriptions, read under the same check; it is null when the
     * SubscriptionManager is absent.
     */
    @get:SuppressLint("MissingPermission")
    val activeSubscription: Int? get() = phoneState {
        context.getSystemService(SubscriptionManager::class.java)?.activeSubscriptionInfoCount
    }

    /**
     * Reads the carrier name with no permission check; a failure gives null.
     */
    val deviceCarrier: String? get() = runCatching { telephonyManager.value?.networkOperatorName }.getOrNull()
}
