/*
 * Reads metadata about installed packages from the PackageManager, defaulting to this app's own
 * package when no name is given. Each lookup catches the missing-package error and returns null,
 * except getInstallerName, which falls back to a fixed string, and isFirstInstall, which then
 * reports true. getApplicationDetail combines several of these reads into one AppDetails.
 */
package ir.dorravo.internal.utils.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class PackageHelper(
        private val context: Context
) {

    fun getApplicationDetail(packageName: String = context.packageName): AppDetails? {
        val pm = context.packageManager
        return try {
            // Flags 0 fetch only the basic PackageInfo fields, which cover everything toAppDetails
            // reads.
            val info = pm.getPackageInfo(packageName, 0)
            toAppDetails(info)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getMinSdkVersion(packageName: String? = null): Int? {
        val packageManager = context.packageManager
        return try {
            // minSdkVersion on ApplicationInfo exists from Android N (API 24), so older devices
            // get null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager != null) {
                val packageInfo = packageManager.getPackageInfo(packageName
                        ?: context.packageName, 0)
                packageInfo?.applicationInfo?.minSdkVersion
            } else {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * targetSdkVersion is read on every API level, unlike the min version above.
     */
    fun getTargetSdkVersion(packageName: String? = null): Int? {
        val packageManager = context.packageManager
        return try {
            packageManager?.getPackageInfo(packageName
                    ?: context.packageName, 0)?.applicationInfo?.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getVersionName(packageName: String? = null): String? {
        val packageManager = context.packageManager
        return try {
            packageManager?.getPackageInfo(packageName
                    ?: context.packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @SuppressLint("NewApi")
    fun getVersionCode(packageName: String? = null): Long? {
        val packageManager = context.packageManager
        return try {
            // On O and newer, longVersionCode is tried first; if the runtime lacks that method,
            // the NoSuchMethodError branch falls back to the int versionCode widened to Long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    packageManager
                            ?.getPackageInfo(packageName ?: context.packageName, 0)?.longVersionCode
                } catch (e: NoSuchMethodError) {
                    packageManager
                            ?.getPackageInfo(packageName ?: context.packageName, 0)?.versionCode?.toLong()
                }
            } else {
                packageManager
                        ?.getPackageInfo(packageName ?: context.packageName, 0)?.versionCode?.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Never returns null. Falls back to "direct" when no installer is recorded or the lookup
     * throws IllegalArgumentException or finds no such package.
     */
    fun getInstallerName(packageName: String): String {
        try {
            // R and newer ask InstallSourceInfo, while earlier releases use the deprecated
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val source = context.packageManager.getInstallSourceInfo(packageName)
                source.installingPackageName?.let { return it }
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(packageName)?.let {
                    return@getInstallerName it
                }
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return "direct"
    }

    fun getMetaData(packageName: String? = null): Bundle? {
        val packageManager = context.packageManager
        return try {
            // Needs the GET_META_DATA flag; without it metaData is not filled in.
            packageManager?.getApplicationInfo(packageName
                    ?: context.packageName, PackageManager.GET_META_DATA)?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Checks whether the app is installed for the first time or not.
     */
    fun isFirstInstall(): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Equal times mean the package has not been updated since install: first 1000 and last
            // 1000 gives true, while an update that moves last to 5000 gives false.
            packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing own package is treated as a first install.
            true
        }
    }

    private fun toAppDetails(info: PackageInfo): AppDetails {
        val packageName: String = info.packageName
        val versionName = info.versionName
        // The installer lookup never yields null, so AppDetails.installerName is always non-null.
        val installerName = getInstallerName(packageName)
        val firstInstallTime = info.firstInstallTime
        val lastUpdateTime = info.lastUpdateTime
        val packageManager = context.packageManager
        // Uses the application label when applicationInfo is present, otherwise the package name.
        val appName = info.applicationInfo?.let { packageManager.getApplicationLabel(it).toString() } ?: packageName
        return AppDetails(packageName, versionName, installerName, firstInstallTime, lastUpdateTime, appName)
    }
}
