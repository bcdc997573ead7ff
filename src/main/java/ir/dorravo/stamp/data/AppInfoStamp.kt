/*
 * Gathers application identity and install metadata into a map; as a LazyDataStamp the map is
 * built on first serialization and then reused, so values such as lastUpdateTime stay fixed for as
 * long as this object lives.
 */
package ir.dorravo.stamp.data

import ir.dorravo.di.Metrix
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.ServiceLocator

internal object AppInfoStamp: LazyDataStamp() {
    override val type: StampType = StampType.APP_INFO_STAMP

    override val data: Map<String, Any?>
        get() {
            val metrix = ServiceLocator.get(Metrix::class.java) ?: throw MetrixException("Error trying to retrieve Metrix instance in stamp data provider")
            val packageInfo = metrix.applicationInfoHelper()
            val appDetails = packageInfo.getApplicationDetail()
            // Every appDetails entry becomes null when getApplicationDetail returns null, while
            // versionCode, sdkVersion and engineName are still filled.
            return mapOf<String, Any?>(
                "versionCode" to packageInfo.getVersionCode(),
                "versionName" to appDetails?.versionName,
                "packageName" to appDetails?.packageName,
                "sdkVersion" to ServerConfig.SDK_VERSION,
                "fit" to appDetails?.firstInstallTime,
                "lut" to appDetails?.lastUpdateTime,
                "engineName" to "unity",
                "installer" to appDetails?.installerName
            )
        }
}
