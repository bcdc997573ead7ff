/*
 * Builds one EventTracker on the first getTracker call and returns it on every later call.
 * SessionIdProvider and LastSessionHolder are taken from their stores when present; otherwise they
 * are created from the referrer component's preferences and saved back to the stores, so other
 * code shares the same instances. ParcelPosterHolder, ComponentHolder and the other holders must
 * be ready before the first call.
 */
package ir.dorravo.event

import ir.dorravo.UserConfigurationHolder
import ir.dorravo.di.ComponentHolder
import ir.dorravo.deviceinfo.NetworkInfoHelperHolder
import ir.dorravo.session.LastSessionHolder
import ir.dorravo.session.LastSessionHolderStore
import ir.dorravo.session.SessionIdProvider
import ir.dorravo.session.SessionIdProviderStore

internal object EventTrackerProvider {
    lateinit var instance: EventTracker

    fun getTracker(): EventTracker {
        if (!::instance.isInitialized)
            instance = EventTracker(
                ParcelPosterHolder.poster,
                SessionIdProviderStore.instance ?: SessionIdProvider(ComponentHolder.referrerComponent.preferences)
                    .also { SessionIdProviderStore.instance = it },
                ComponentHolder.metrixInternalComponent.getServerConfig(),
                UserConfigurationHolder.getInstance(),
                LastSessionHolderStore.instance ?: LastSessionHolder(ComponentHolder.referrerComponent.preferences)
                    .also { LastSessionHolderStore.instance = it },
                NetworkInfoHelperHolder.getInstance()
            )

        return instance
    }
}
