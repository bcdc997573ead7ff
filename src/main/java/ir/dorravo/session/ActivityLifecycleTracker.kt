/*
 * Records the names of resumed activities in memory and asks the server config to refresh on each
 * resume event.
 */
package ir.dorravo.session

import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.rx.subscribeLogged
import ir.dorravo.lifecycle.LifecycleFlows

internal class ActivityLifecycleTracker(
        private val lifecycle: LifecycleFlows,
        private val serverConfig: ServerConfig
) {
    private val activities = mutableListOf<String>()

    private fun activityObservable() = lifecycle.getResumedActivityName()

    private fun isLastActivity(activityName: String): Boolean {
        // last() throws on an empty list; the only caller checks isEmpty first and relies on
        // short-circuit evaluation.
        return activities.last() == activityName
    }

    init {
        val observable = activityObservable()

        observable.filter {
            activities.isEmpty() || !isLastActivity(it)
        }
        // The list only grows, because nothing in this class removes entries.
        observable.subscribeLogged() {
            activities.add(it)
            serverConfig.refresh()
        }
    }
}
