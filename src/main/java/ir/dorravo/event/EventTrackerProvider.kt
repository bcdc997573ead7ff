package ir.dorravo.event

import ir.dorravo.UserConfigurationHolder
import ir.dorravo.component.ComponentHolder
import ir.dorravo.deviceinfo.NetworkInfoHelperHolder
import ir.dorravo.session.LastSessionHolderStore
import ir.dorravo.session.SessionIdProviderStore

object EventTrackerProvider {
    lateinit var instance: EventTracker

    /**
     * Builds the tracker on the first call from global holders, which must already be initialized.
     * A directly assigned instance is returned as is.
     */
    fun getTracker(): EventTracker {
        if (!::instance.isInitialized)
            instance = EventTracker(
                ParcelPosterHolder.poster,
                SessionIdProviderStore.getInstance(),
                ComponentHolder.metrixInternalComponent.preferences,
                UserConfigurationHolder.getInstance(),
                LastSessionHolderStore.instance,
                NetworkInfoHelperHolder.getInstance()
            )

        return instance
    }
}
