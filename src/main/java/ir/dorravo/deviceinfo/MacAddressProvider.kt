package ir.dorravo.deviceinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.toLowerCaseUs
import java.net.NetworkInterface

/**
 * Provides the device's Wi-Fi MAC address.
 *
 * For API 23 and higher, the MAC address is read from the network interfaces instead of the
 * WifiManager API.
 */
internal class MacAddressProvider(
    private val context: Context,
    private val deviceInfoHelper: DeviceInfoHelper,
) {

    private val telephonyManager: TelephonyManager? by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    private val wifiManager: WifiManager? by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getWifiMacAddress(): String? {
        // Without ACCESS_WIFI_STATE no source is tried and the result is null.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) return null
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkInterface.getNetworkInterfaces().toList()
                    .find { networkInterface ->
                        networkInterface.name.equals("wlan0", ignoreCase = true)
                    }?.hardwareAddress
                    ?.joinToString("") { String.format("%02X:", it) }
                    ?.let {
                        // Each byte becomes "XX:", e.g. 0A,1B gives "0A:1B:"; dropLast(1) removes
                        // the final colon. An empty address gives null.
                        if (it.isNotEmpty()) it.dropLast(1) else null
                    }
            } else {
                // Below API 23 the address is lowercased; the newer path returns uppercase hex.
                wifiManager?.connectionInfo?.macAddress.toLowerCaseUs()
            }
        } catch (e: Throwable) {
            // Any Throwable from either path, or no wlan0 interface, yields null for the caller.
            null
        }
    }
}
