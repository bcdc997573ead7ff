package ir.dorravo.internal.utils.common

import ir.dorravo.internal.di.AppContextHolder
import ir.dorravo.internal.di.ContextProvider
import ir.dorravo.internal.device.ApplicationContextHolder
import ir.dorravo.internal.device.ApplicationContextStore

/**
 * Lazily builds one shared AdvertisingIdFetcher. Its context holder comes from
 * ApplicationContextStore if one is set; otherwise one is created from AppContextHolder's context,
 * or ContextProvider's, and each newly resolved value is saved back to its holder for reuse.
 */
internal object AdvertisingIdFetcherProvider {
    private lateinit var instance: AdvertisingIdFetcher

    fun getFetcher(): AdvertisingIdFetcher {
        if (!::instance.isInitialized) {
            instance = AdvertisingIdFetcher(
                contextHolder = ApplicationContextStore.instance ?: run {
                    val context = AppContextHolder.context
                        ?: ContextProvider.instance.context.also { AppContextHolder.context = it }
                    ApplicationContextHolder(context).also { ApplicationContextStore.instance = it }
                })
        }
        return instance
    }
}
