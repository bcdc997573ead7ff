/*
 * Builds the single SessionFlow lazily on first request. The lifecycle tracker, session id
 * provider and last session holder are reused from their stores, or created and stored if missing.
 * The same preferences storage backs the id provider, the last session holder and the flow itself.
 */
package ir.dorravo.session

import ir.dorravo.di.ComponentHolder
import ir.dorravo.event.EventTrackerProvider

internal object SessionFlowProvider {
    private var sessionFlow: SessionFlow? = null

    fun getSessionFlow(): SessionFlow {
        // Only the first call builds anything; each later call returns the cached flow.
        if (sessionFlow == null) {
            val eventTracker = EventTrackerProvider.getTracker()
            val serverConfig = ComponentHolder.metrixInternalComponent.getServerConfig()
            // Creating the tracker subscribes it to resumed activity names at once, because its
            // init block does that.
            if (ActivityLifecycleTrackerStore.instance == null) {
                ActivityLifecycleTrackerStore.instance = ActivityLifecycleTracker(
                    ComponentHolder.lifecycleComponent.lifecycleFlows(),
                    ComponentHolder.metrixInternalComponent.getServerConfig()
                )
            }
            val activityLifecycleTracker = ActivityLifecycleTrackerStore.instance!!
            // Reusing the stored provider gives every user of SessionIdProviderStore the same
            // session id and number.
            if (SessionIdProviderStore.instance == null) {
                SessionIdProviderStore.instance = SessionIdProvider(ComponentHolder.referrerComponent.preferences)
            }
            val sessionIdProvider = SessionIdProviderStore.instance!!
            val context = ComponentHolder.referrerComponent.context
            if (LastSessionHolderStore.instance == null) {
                LastSessionHolderStore.instance =
                    LastSessionHolder(ComponentHolder.referrerComponent.preferences)
            }
            val lastSessionHolder = LastSessionHolderStore.instance!!
            val flowPreferences = ComponentHolder.referrerComponent.preferences
            sessionFlow = SessionFlow(
                eventTracker,
                serverConfig,
                activityLifecycleTracker,
                sessionIdProvider,
                context,
                lastSessionHolder,
                flowPreferences
            )
        }
        return sessionFlow!!
    }
}
