/*
 * Reads facts about the device through a Context: CPU ABI, build brand, manufacturer, model, OS
 * release, SDK level, screen density, orientation and size, plus a root heuristic. String values
 * pass through normalizeValue, so they come back lowercased with Locale.US, and null becomes an
 * empty string. Lookups that can throw are caught and turned into a fallback or null instead of
 * being propagated.
 */
package ir.dorravo.internal.utils.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import ir.dorravo.internal.reflection.readStatic
import java.io.File
import java.util.Locale

class DeviceInfoHelper(
    private val context: Context,
) {

    @Suppress("UNCHECKED_CAST")
    fun getCpuAbi(): String? {
        var androidCpuAbi: Array<String?>? = null
        // SUPPORTED_ABIS is fetched through readStatic. A throw here is swallowed and leaves the
        // array null, so the legacy CPU_ABI path is used.
        try {
            androidCpuAbi =
                readStatic("android.os.Build", "SUPPORTED_ABIS") as Array<String?>
        } catch (throwable: Throwable) {
        }
        return if (androidCpuAbi != null && androidCpuAbi.isNotEmpty()) {
            // The first listed ABI wins. Because normalizeValue maps null to an empty string, this
            // method returns "" rather than null when nothing is found.
            normalizeValue(androidCpuAbi[0])
        } else normalizeValue(readLegacyCpuAbi())
    }

    private fun readLegacyCpuAbi(): String? {
        return try {
            readStatic("android.os.Build", "CPU_ABI") as String?
        } catch (t: Throwable) {
            null
        }
    }

    fun getBrand(): String {
        return normalizeValue(Build.BRAND)
    }

    fun getManufacturer(): String {
        return normalizeValue(Build.MANUFACTURER)
    }

    fun getModel(): String {
        return normalizeValue(Build.MODEL)
    }

    fun getOsVersion(): String {
        return normalizeValue(Build.VERSION.RELEASE)
    }

    fun getSdkVersion(): Int {
        return Build.VERSION.SDK_INT
    }

    fun getDensityDpi(): Int? {
        return try {
            context.resources.displayMetrics.densityDpi
        } catch (t: Throwable) {
            null
        }
    }

    @Suppress("DEPRECATION")
    fun getOrientation(): String? {
        return try {
            // Values other than portrait and landscape map to "unknown". Null comes back only when
            // reading the configuration throws.
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "unknown"
            }
        } catch (t: Throwable) {
            null
        }
    }

    @Suppress("DEPRECATION")
    fun getScreenSize(): Point {
        val screenSize = Point()
        val displayMetrics = context.resources.displayMetrics
        // Kotlin indexed assignment calls Point.set(width, height), so x holds widthPixels and y
        // holds heightPixels.
        screenSize[displayMetrics.widthPixels] = displayMetrics.heightPixels
        return screenSize
    }

    @SuppressLint("SdCardPath")
    fun isRooted(): Boolean {
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        val paths = arrayOf(
            "/data/local/bin/su",
            "/data/local/su",
            "/data/local/xbin/su",
            "/sbin/su",
            "/su/bin",
            "/su/bin/su",
            "/system/app/SuperSU",
            "/system/app/SuperSU.apk",
            "/system/app/Superuser",
            "/system/app/Superuser.apk",
            "/system/bin/failsafe/su",
            "/system/bin/su",
            "/system/sd/xbin/su",
            "/system/xbin/daemonsu",
            "/system/xbin/su"
        )
        for (path in paths) {
            try {
                if (File(path).exists()) {
                    return true
                }
            } catch (ignore: Exception) {
            }
        }
        return false
    }

    private fun normalizeValue(value: String?): String = value?.lowercase(Locale.US) ?: ""
}
