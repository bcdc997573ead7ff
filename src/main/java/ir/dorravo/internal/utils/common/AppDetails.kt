/*
 * Snapshot of a package's metadata, built by PackageHelper from its PackageInfo.
 */
package ir.dorravo.internal.utils.common

class AppDetails(
        val packageName: String,
        val versionName: String?,
        val installerName: String,
        val firstInstallTime: Long?,
        val lastUpdateTime: Long?,
        val appName: String)
