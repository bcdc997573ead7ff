/*
 * Lazily builds one DiagnosticsCollector and caches it, taking each dependency from its holder or
 * singleton. The first getCollector call does the wiring and stores the result, and later calls
 * return the cached object. JsonConverter, SentryReporter and SystemResources are created only
 * when their holders are empty, and are then written back so other users share them.
 */
package ir.dorravo.internal.system

import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.JsonConverterHolder
import ir.dorravo.internal.ServerConfigProvider
import ir.dorravo.internal.crashreport.SentryReporter
import ir.dorravo.internal.crashreport.SentryReporterHolder
import ir.dorravo.internal.di.AppContextHolder
import ir.dorravo.internal.di.ContextProvider
import ir.dorravo.internal.utils.common.AdvertisingIdFetcherProvider
import ir.dorravo.internal.utils.common.ApplicationInfoHelperSingleton
import ir.dorravo.internal.utils.common.DeviceInfoHelperSingleton

internal object DiagnosticsProvider {
    private var instance: DiagnosticsCollector? = null

    /**
     * The collector and SystemResources both take their context from AppContextHolder, so the
     * second lookup reuses whatever the first one stored.
     */
    fun getCollector(): DiagnosticsCollector {
        val i = instance
        if (i == null) {
            // Each dependency reuses the instance in its holder when present. Otherwise it creates
            // one and stores it back, so later lookups share it. ContextProvider.instance throws
            // when no context has been stored and no provider is set.
            val newInstance = DiagnosticsCollector(
                AppContextHolder.context
                    ?: ContextProvider.instance.context.also { AppContextHolder.context = it },
                SentryReporterHolder.instance
                    ?: SentryReporter(
                        JsonConverterHolder.instance.let {
                            // A new JsonConverter is created only when the holder is empty, and it
                            // is stored before being passed to SentryReporter.
                            it ?: JsonConverter().also { JsonConverterHolder.instance = it
                            }
                        })
                        .also { SentryReporterHolder.instance = it },
                ApplicationInfoHelperSingleton.getInstance(),
                DeviceInfoHelperSingleton.getInstance(),
                AdvertisingIdFetcherProvider.getFetcher(),
                SystemResourcesHolder.instance ?: SystemResources(
                    AppContextHolder.context
                        ?: ContextProvider.instance.context.also { AppContextHolder.context = it },
                    DeviceInfoHelperSingleton.getInstance()
                ).also { SystemResourcesHolder.instance = it },
                ServerConfigProvider.getServerConfig()
            )
            // Cached, so the next call takes the else branch and returns this same collector.
            this.instance = newInstance
            return newInstance
        } else {
            return i
        }
    }
}
