/*
 * Declares the shared dependency graph of the internal code, with accessors for the common
 * services, from the Android Context and storage to device, session, package and manifest helpers,
 * so callers get their collaborators from one component rather than building them. Because it
 * extends Initializer, any implementation also carries that type's initialization contract.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.SessionInfo
import ir.dorravo.internal.init.Initializer
import ir.dorravo.internal.system.DiagnosticsCollector
import ir.dorravo.internal.utils.common.AdvertisingIdFetcher
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.ManifestMetadata
import ir.dorravo.internal.utils.common.PackageHelper

/**
 * DI component holding the common dependencies.
 */
internal interface AppComponent : Initializer {
    fun getServerConfig(): ServerConfig
    fun getDeviceInfo(): DeviceInfoHelper
    fun getSessionInfo(): SessionInfo
    fun getAdvertisingIdFetcher(): AdvertisingIdFetcher
    fun getContext(): Context
    fun getMetrixStorage(): MetrixStorage
    fun getJsonConverter(): JsonConverter
    fun getPackageHelper(): PackageHelper
    fun getDiagnosticsCollector(): DiagnosticsCollector
    fun getManifestMetadata(): ManifestMetadata
}
