package ir.dorravo.internal

import ir.dorravo.dependencies.StringHolder
import ir.dorravo.internal.crashreport.SentryReporterHolder
import ir.dorravo.internal.di.ContextProvider
import ir.dorravo.internal.network.SdkConfig
import ir.dorravo.internal.utils.common.TimeSpan
import ir.dorravo.internal.utils.common.enqueueLogged
import ir.dorravo.internal.utils.common.now
import ir.dorravo.internal.utils.common.ofMinutes

/**
 * The SDK config the server gives. The last one received is kept; defaults hold until then.
 */
internal class ServerConfig(storage: MetrixStorage) {
    var config: SdkConfig by storage.storedObject("sdk_config", SdkConfig(), SdkConfig::class.java)
        private set

    private var lastRefresh: TimeSpan? = null

    /**
     * Runs on every new screen, so it asks the server at most once per refresh interval.
     */
    fun refresh() {
        val time = now()
        if (lastRefresh?.let { time - it < REFRESH_INTERVAL } == true) return
        lastRefresh = time
        SentryReporterHolder.instance?.service
            ?.fetchConfig(SDK_VERSION, StringHolder.appId, ContextProvider.instance.context.packageName)
            ?.enqueueLogged("Config") { config = it.config }
    }

    companion object {
        const val SDK_VERSION = "1.3.0"
        private val REFRESH_INTERVAL = ofMinutes(15)
    }
}
