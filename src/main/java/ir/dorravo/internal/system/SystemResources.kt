/*
 * Supplies memory facts and an emulator verdict for crash reports. memoryInfo reads
 * ActivityManager once on first access and caches either the result or null. isEmulator first asks
 * EmulatorDetector and then probes a fixed list of file paths.
 */
package ir.dorravo.internal.system

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import ir.dorravo.internal.device.EmulatorDetector
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import java.io.File

internal class SystemResources(
    val context: Context,
    val deviceInfoHelper: DeviceInfoHelper,
) {

    /**
     * Resolved from the application context on first use; if the service is null, getMemoryInfo is
     * skipped and the MemoryStatus carries the unfilled MemoryInfo values.
     */
    private val activityManager by lazy {
        context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }

    val memoryInfo by lazy {
        try {
            val info = ActivityManager.MemoryInfo().also {
                activityManager?.getMemoryInfo(it)
            }
            // totalMem exists only from API 16, so older devices report a null total. Any
            // exception makes the whole property null, and that null stays cached.
            MemoryStatus(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) info.totalMem else null,
                info.availMem,
                info.lowMemory
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns true when the device looks like an emulator, judged by its build properties
     * and by files that emulators are known to leave behind.
     */
    internal fun isEmulator(): Boolean {
        if (EmulatorDetector.isEmulator()) {
            return true
        } else {
            // Paths without a leading slash are relative, so File resolves them against the
            // process working directory.
            arrayOf(
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd",
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "ueventd.android_x86.rc",
                "x86.prop",
                "ueventd.ttVM_x86.rc",
                "init.ttVM_x86.rc",
                "fstab.ttVM_x86",
                "fstab.vbox86",
                "init.vbox86.rc",
                "ueventd.vbox86.rc",
                "fstab.andy",
                "ueventd.andy.rc",
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc",
                "/system/app/IME/IME.apk",
                "/system/app/AmazeFileManager/AmazeFileManager.apk",
                "/system/app/Launcher/launcher_3.6.1_en_signed.apk",
                "/system/app/Launcher/lib/x86/libmaa.so"
            ).any {
                // A failure on one path counts as absent, so the scan goes on to the rest.
                try {
                    File(it).exists()
                } catch (e: Exception) {
                    false
                }
            }.run {
                if (this) return true
            }
        }
        return false
    }

}
