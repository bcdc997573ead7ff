/*
 * Classifies the active network through ConnectivityManager. For Wi-Fi or cellular it gathers the
 * details that the granted permissions allow. getNetworkInfo pairs that type's label with the
 * current user id.
 */
package ir.dorravo.deviceinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import ir.dorravo.UserInfoHolder

/**
 * The device's connection: Wi-Fi with its router, or cellular with its network facts. Each read
 * needs its permission and gives null without it or on failure.
 */
internal class NetworkInfoHelper(
    private val context: Context,
    private val telephony: TelephonyProvider,
    private val userInfo: () -> UserInfoHolder?
) {
    /**
     * The holder is asked on every call, so a user id set later is picked up; an empty id becomes
     * null.
     */
    fun getNetworkInfo() = NetworkInfo(userInfo()?.userId?.takeIf { it.isNotEmpty() }, getConnectionType().typeName)

    /**
     * True when any one of the permissions is granted, so either location permission suffices.
     */
    private fun granted(vararg permissions: String) =
        permissions.any { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun getConnectionType(): ConnectionType {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = runCatching { connectivity?.getNetworkCapabilities(connectivity.activeNetwork) }.getOrNull()
        return when {
            // A missing service, no active network or a failed read all come out as no connection.
            capabilities == null -> ConnectionType.NoConnection
            // Wi-Fi is checked first, so a network with both transports counts as Wi-Fi.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WifiConnection(
                if (granted(Manifest.permission.ACCESS_WIFI_STATE)) runCatching {
                    (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.bssid
                }.getOrNull() else null
            )
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                val manager = telephony.telephonyManager
                val operator = manager?.networkOperator.orEmpty()
                val type = if (granted(Manifest.permission.READ_PHONE_STATE)) runCatching { manager?.dataNetworkType }.getOrNull() else null
                val cell = if (granted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    runCatching { manager?.cellLocation as? GsmCellLocation }.getOrNull()
                } else null
                // The operator string splits as MCC then MNC: "43211" gives mcc "432" and mnc
                // "11", and an empty string gives null for both. The network type goes out as its
                // numeric constant in text, so LTE becomes "13".
                ConnectionType.CellularConnection(
                    type?.toString(), type?.let(::generation), operator.drop(3).ifEmpty { null }, operator.take(3).ifEmpty { null },
                    cell?.cid, cell?.lac
                )
            }
            else -> ConnectionType.NoConnection
        }
    }

    /**
     * Maps a network type constant to its generation; unknown gives null, and every type not
     * listed, such as HSPA, gives 3G.
     */
    private fun generation(type: Int) = when (type) {
        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"
        TelephonyManager.NETWORK_TYPE_NR -> "5G"
        TelephonyManager.NETWORK_TYPE_UNKNOWN -> null
        else -> "3G"
    }
}
