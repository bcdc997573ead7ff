/*
 * Implements AppComponent by handing out shared instances. Some come from other singletons'
 * accessors. SessionInfo, Context, JsonConverter and MetrixStorage are built or fetched on their
 * first request and then stored in holder objects, so later calls return the stored object. When
 * no Context is cached yet, getContext and getMetrixStorage read ContextProvider.instance, so that
 * provider has to be set before either is called.
 */
package ir.dorravo.internal.di

import android.content.Context
import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.JsonConverterHolder
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.MetrixStorageHolder
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.ServerConfigProvider
import ir.dorravo.internal.SessionInfo
import ir.dorravo.internal.SessionInfoHolder
import ir.dorravo.internal.system.DiagnosticsCollector
import ir.dorravo.internal.system.DiagnosticsProvider
import ir.dorravo.internal.utils.common.AdvertisingIdFetcher
import ir.dorravo.internal.utils.common.AdvertisingIdFetcherProvider
import ir.dorravo.internal.utils.common.ApplicationInfoHelperSingleton
import ir.dorravo.internal.utils.common.DeviceInfoHelper
import ir.dorravo.internal.utils.common.DeviceInfoHelperSingleton
import ir.dorravo.internal.utils.common.ManifestMetadata
import ir.dorravo.internal.utils.common.ManifestMetadataSingleton
import ir.dorravo.internal.utils.common.PackageHelper

internal class DefaultServiceLocator : AppComponent {
    override fun getServerConfig(): ServerConfig {
       return ServerConfigProvider.getServerConfig()
    }

    override fun getDeviceInfo(): DeviceInfoHelper {
        return DeviceInfoHelperSingleton.getInstance()
    }

    override fun getSessionInfo(): SessionInfo {
        // A null holder gets a new SessionInfo stored and returned. Otherwise the stored object is
        // returned, so repeated calls share one SessionInfo while the holder keeps it.
        return SessionInfoHolder.instance ?: run {
            SessionInfoHolder.instance = SessionInfo()
            SessionInfoHolder.instance!!
        }
    }

    override fun getAdvertisingIdFetcher(): AdvertisingIdFetcher {
        return AdvertisingIdFetcherProvider.getFetcher()
    }

    override fun getContext(): Context {
        // The Context is copied once from ContextProvider into AppContextHolder. Later calls never
        // read ContextProvider again, so a ContextHolder assigned afterwards does not change what
        // this returns.
        return AppContextHolder.context ?: run {
            AppContextHolder.context = ContextProvider.instance.context
            AppContextHolder.context!!
        }
    }

    override fun getMetrixStorage(): MetrixStorage {
        return MetrixStorageHolder.instance ?: run {
            // Uses the same JsonConverter and Context that getJsonConverter and getContext return,
            // creating and storing each if it is absent.
            MetrixStorageHolder.instance = MetrixStorage(
                JsonConverterHolder.instance ?: run {
                    JsonConverterHolder.instance = JsonConverter()
                    JsonConverterHolder.instance!!
                },
                AppContextHolder.context ?: run {
                    AppContextHolder.context = ContextProvider.instance.context
                    AppContextHolder.context!!
                })
            // The holder was assigned just above, so the non-null assertion holds here. Each later
            // call returns this same MetrixStorage without rebuilding it.
            MetrixStorageHolder.instance!!
        }
    }

    override fun getJsonConverter(): JsonConverter {
        // This is the same JsonConverter instance that getMetrixStorage passes into MetrixStorage.
        return JsonConverterHolder.instance ?: run {
            JsonConverterHolder.instance = JsonConverter()
            JsonConverterHolder.instance!!
        }
    }

    override fun getPackageHelper(): PackageHelper {
        return ApplicationInfoHelperSingleton.getInstance()
    }

    override fun getDiagnosticsCollector(): DiagnosticsCollector {
        return DiagnosticsProvider.getCollector()
    }

    override fun getManifestMetadata(): ManifestMetadata {
        return ManifestMetadataSingleton.getInstance()
    }

}
