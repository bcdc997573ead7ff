/*
 * Decides whether the device is an emulator by matching Android Build properties against fixed
 * markers, returning true at the first match. The checks run in stages: an exact profile of Google
 * SDK phone images, then a broad set of prefixes and names, then the model, hardware and product
 * values, and last a case-insensitive search for nox in four properties.
 */
package ir.dorravo.internal.device

import android.os.Build
import java.util.Locale

object EmulatorDetector {
    internal fun isEmulator(): Boolean {
        // All six conditions must hold at once; in the else-if, Xiaomi boards named
        // QC_Reference_Phone are exempt, and && binds tighter than ||, so the BRAND and DEVICE
        // generic checks pair up.
        if (
            Build.FINGERPRINT.startsWith("google/sdk_gphone_") &&
            Build.FINGERPRINT.endsWith(":user/release-keys") &&
            Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith("sdk_gphone_") &&
            Build.BRAND == "google" &&
            Build.MODEL.startsWith("sdk_gphone_")
        ) {
            return true
        } else if (
            Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.startsWith("unknown") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            (Build.BOARD == "QC_Reference_Phone" && !Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)) ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.HOST == "Build2" || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") ||
            "google_sdk" == Build.PRODUCT
        ) {
            return true
        }
        var bResult = false
        if (!bResult && !Build.FINGERPRINT.startsWith("generic")) {
            bResult = Build.MODEL.lowercase(Locale.getDefault())
                .contains("droid4x")
            if (bResult) return true
        }
        if (!bResult) {
            bResult = (Build.HARDWARE == "goldfish") || (Build.HARDWARE == "vbox86") || (Build.PRODUCT == "sdk") || (Build.PRODUCT == "google_sdk") ||
                    (Build.PRODUCT == "sdk_x86") ||
                    (Build.PRODUCT == "vbox86p")
            if (bResult) return true
        }
        if (!bResult) {

            // Board, bootloader, hardware and product are each lowercased with the default locale
            // and searched for nox; the first hit returns true.
            bResult = Build.BOARD.lowercase(Locale.getDefault()).contains("nox")
            if (bResult) return true

            bResult = Build.BOOTLOADER.lowercase(Locale.getDefault())
                .contains("nox")
            if (bResult) return true

            bResult = Build.HARDWARE.lowercase(Locale.getDefault())
                .contains("nox")
            if (bResult) return true

            bResult = Build.PRODUCT.lowercase(Locale.getDefault())
                .contains("nox")
            if (bResult) return true
        }
        // Always false here, because every true result has already returned.
        return bResult
    }
}
