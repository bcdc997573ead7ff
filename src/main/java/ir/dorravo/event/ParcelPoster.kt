/*
 * Turns stored events into engagement calls. storeEvent queues into the EventStore and schedules
 * by the event's priority. schedule either sends now or arms one delayed send. send takes the
 * pending events, posts them from the shared pool, and then, back on the main looper, removes them
 * or arms a delayed retry. The worker never writes the three flags itself; it hands its result
 * back through MainThreadRunner.run, so the flags change on the main looper together with the
 * store.
 */
package ir.dorravo.event

import ir.dorravo.analytics.AnalyticsServicesHolder
import ir.dorravo.dependencies.StringHolder
import ir.dorravo.di.ComponentHolder
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.RandomStringGenerator
import ir.dorravo.internal.utils.common.ofSeconds
import ir.dorravo.messaging.Message
import ir.dorravo.messaging.Parcel
import ir.dorravo.stamp.data.AcquisitionStamp
import ir.dorravo.stamp.data.AppInfoStamp
import ir.dorravo.stamp.data.ConfigStamp
import ir.dorravo.stamp.data.ConnectionInfoStamp
import ir.dorravo.stamp.data.DeviceInfoStamp
import ir.dorravo.stamp.data.LocationInfoStamp
import ir.dorravo.stamp.data.ReferrerInfoStamp
import ir.dorravo.stamp.data.ReferrersListStamp
import ir.dorravo.stamp.data.SimInfoStampProvider
import ir.dorravo.stamp.data.SystemAttributesStampProvider
import ir.dorravo.stamp.data.UserGlobalAttributesStampProvider
import ir.dorravo.stamp.data.UserInfoStampProvider
import ir.dorravo.utils.NetworkFailureResponseException

/**
 * Stores events and sends them: IMMEDIATE ones at once, WHENEVER ones after a delay. One send runs
 * at a time, off the main thread; sent events leave the store, and on a failure they stay for the
 * next send.
 */
internal class ParcelPoster(private val store: EventStore) {
    /**
     * True from the moment events are taken until the worker's result is handled; a send asked for
     * meanwhile only sets sendAgain.
     */
    private var sending = false
    /**
     * Collapses any number of sends asked for during a running one into a single follow-up send.
     */
    private var sendAgain = false
    /**
     * Keeps at most one delayed WHENEVER send armed: a second WHENEVER within the 30 seconds arms
     * nothing new, since the armed send takes the events pending when it fires.
     */
    private var scheduled = false

    /**
     * Called on the main thread.
     */
    fun storeEvent(event: Event) {
        // Queued before scheduling, so a send this triggers already finds the new event.
        store.queueEvent(event)
        schedule(event.priority)
    }

    /**
     * Sends now for IMMEDIATE, after the delay for WHENEVER; null sends nothing.
     */
    fun schedule(priority: SendPriority?) {
        when (priority) {
            SendPriority.IMMEDIATE -> send()
            SendPriority.WHENEVER -> if (!scheduled) {
                scheduled = true
                MainThreadRunner.runDelayed(WHENEVER_DELAY) {
                    // Cleared before sending, so a failed send's retry, which schedules WHENEVER
                    // again, can arm a fresh delay.
                    scheduled = false
                    send()
                }
            }
            null -> {}
        }
    }

    private fun send() {
        // An overlapping call is deferred, not run in parallel, so two sends never post at the
        // same time.
        if (sending) {
            sendAgain = true
            return
        }
        val events = store.takePendingEvents()
        // Nothing pending: returns before sending is set, so no flag is left on.
        if (events.isEmpty()) return
        sending = true
        MainThreadRunner.executorService().execute {
            val sent = try {
                // Retrofit writes the body here, and the stamps it holds may block on binders.
                ComponentHolder.metrixInternalComponent.getAdvertisingIdFetcher().fetchAdvertisingId()
                val services = AnalyticsServicesHolder.instance!!
                val response = services.analyticsApi.sendEngagementEvent(
                    StringHolder.appId, services.authentication.authorization, "android", ServerConfig.SDK_VERSION,
                    Message(StampedParcel(Parcel("engagement", RandomStringGenerator.generate()), stamps), events)
                ).execute()
                // A non-2xx status becomes an exception so it takes the same path as a network
                // error, e.g. a 500 gives false below.
                if (!response.isSuccessful) throw NetworkFailureResponseException(response.code())
                true
            } catch (e: Exception) {
                InternalLogger.error("Event", "Sending events failed, they are kept for the next send", e)
                false
            }
            // Posted back to the main looper, so the flags and the store change on the same thread
            // as storeEvent.
            MainThreadRunner.run {
                sending = false
                // Success removes only the ids just sent, so events queued during the call stay;
                // failure arms a WHENEVER retry 30 seconds later.
                if (sent) store.removeEvents(events.map { it.eventId }) else schedule(SendPriority.WHENEVER)
                // A send asked for during the call runs now and picks up what was queued
                // meanwhile.
                if (sendAgain) {
                    sendAgain = false
                    send()
                }
            }
        }
    }

    companion object {
        private val WHENEVER_DELAY = ofSeconds(30)

        /**
         * The stamps handed, in this order, to every StampedParcel this class builds.
         */
        private val stamps = listOf(
            AcquisitionStamp, AppInfoStamp, ReferrerInfoStamp, LocationInfoStamp, ConnectionInfoStamp, DeviceInfoStamp,
            SimInfoStampProvider, UserInfoStampProvider, SystemAttributesStampProvider, UserGlobalAttributesStampProvider,
            ReferrersListStamp, ConfigStamp
        )
    }
}
