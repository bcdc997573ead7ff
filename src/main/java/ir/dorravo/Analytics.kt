package ir.dorravo

import ir.dorravo.analytics.AnalyticsServicesHolder
import ir.dorravo.dependencies.CommonUtilsHolderRef
import ir.dorravo.dependencies.StringHolder
import ir.dorravo.di.Metrix
import ir.dorravo.event.EventTrackerProvider
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.ServiceLocator
import ir.dorravo.internal.utils.common.enqueueLogged
import ir.dorravo.session.SessionFlowProvider
import ir.dorravo.session.SessionIdListener
import ir.dorravo.session.SessionNumberListener

/**
 * What an app calls. Each call waits until the SDK has started.
 */
object Analytics {
    private fun whenReady(todo: () -> Unit) = CommonUtilsHolderRef.commonUtils.readyGate.runWhenReady(todo)

    /** A custom event; it is dropped with a warning when its attributes pass the server's limits. */
    fun newEvent(name: String, attributes: Map<String, String>? = null) = whenReady {
        EventTrackerProvider.getTracker().trackCustomEvent(name, attributes)
    }

    /** Attributes sent with every later message; all are dropped when one passes the limits. */
    fun addUserAttributes(attributes: Map<String, String>) = whenReady {
        EventTrackerProvider.getTracker().addUserAttributes(attributes)
    }

    /** The app's id for this user: later messages carry it, and attribution is asked with it. */
    fun setUserId(userId: String) = whenReady { AnalyticsServicesHolder.instance!!.userInfoHolder.userId = userId }

    fun setPushToken(token: String?) = whenReady { EventTrackerProvider.getTracker().trackFcmToken(token) }

    /** The token of a deeplink the app was opened with. */
    fun onDeeplinkReceived(token: String) = whenReady { EventTrackerProvider.getTracker().onDeeplinkReceived(token) }

    fun setSessionIdListener(listener: SessionIdListener) = whenReady {
        SessionFlowProvider.getSessionFlow().sessionIdProvider.sessionIdListener = listener
    }

    fun setSessionNumberListener(listener: SessionNumberListener) = whenReady {
        SessionFlowProvider.getSessionFlow().sessionIdProvider.sessionNumberListener = listener
    }

    /**
     * The install's attribution, asked of the server and kept once the app has set a user id;
     * until then the kept one, on the main thread.
     */
    fun requestAttribution(listener: (AttributionData) -> Unit) = whenReady {
        val services = AnalyticsServicesHolder.instance!!
        val dataStore = ServiceLocator.get(Metrix::class.java)!!.dataStore()
        val userId = services.userInfoHolder.userId
        if (userId.isEmpty()) {
            listener(dataStore.attributionData)
        } else {
            services.analyticsApi.getAttributionInfo(StringHolder.appId, userId).enqueueLogged("Attribution") {
                dataStore.attributionData = it
                MainThreadRunner.run { listener(it) }
            }
        }
    }
}
