/*
 * Turns tracking calls into event objects and hands each one to postOffice.storeEvent. Every event
 * gets a new random eventId and takes metrixId from the current network info's deviceId. Custom
 * and session-stop events also read sessionId and sessionNumber from sessionIdProvider at the
 * moment of the call. Custom event attributes and user attributes both pass through
 * isAttributesValid, which applies the server-configured limits. Rejected input is logged and
 * dropped without throwing.
 */
package ir.dorravo.event

import android.util.Log
import ir.dorravo.UserConfiguration
import ir.dorravo.deviceinfo.NetworkInfoHelper
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.RandomStringGenerator
import ir.dorravo.internal.utils.common.TimeSpan
import ir.dorravo.internal.utils.common.now
import ir.dorravo.messaging.CustomEvent
import ir.dorravo.messaging.SessionStopEvent
import ir.dorravo.messaging.SystemEvent
import ir.dorravo.session.LastSessionHolder
import ir.dorravo.session.SessionActivity
import ir.dorravo.session.SessionIdProvider

internal class EventTracker(
    internal val postOffice: ParcelPoster,
    internal val sessionIdProvider: SessionIdProvider,
    private val serverConfig: ServerConfig,
    private val userConfiguration: UserConfiguration,
    private val lastSessionHolder: LastSessionHolder,
    internal val networkInfoHelper: NetworkInfoHelper
) {
    /**
     * A null map becomes empty and always passes validation. The log shows the original map,
     * possibly null, while the event stores attrs with WHENEVER priority.
     */
    fun trackCustomEvent(name: String, attributes: Map<String, String>?) {
        val attrs = attributes.orEmpty()
        if (isAttributesValid(attrs)) {
            InternalLogger.info("Event", "New custom event received",
                "Slug" to name,
                "Attributes" to attributes
            )
            postOffice.storeEvent(
                CustomEvent(
                    eventId = RandomStringGenerator.generate(),
                    sessionId = sessionIdProvider.sessionId,
                    sessionNum = sessionIdProvider.sessionNumber,
                    time = now(),
                    priority = SendPriority.WHENEVER,
                    name = name,
                    attributes = attrs,
                    metrics = emptyMap(),
                    metrixId = networkInfoHelper.getNetworkInfo().deviceId
                )
            )

        } else {
            InternalLogger.warn("Event", "Event attributes exceed the limits. The event will be ignored",
                "EventName" to name)
            Log.w(
                "Metrix",
                "Event attributes exceed the Metrix limits. The event will be ignored. Event slug: $name"
            )
        }
    }

    /**
     * Uses the caller's stopTime rather than now() and sends at IMMEDIATE priority. Example: a
     * flow of A lasting 3 and B lasting 5 gives sessionFlow [A, B] and sessionLength 8.
     */
    fun trackSessionStop(sessionFlow: List<SessionActivity>, stopTime: TimeSpan) {
        val eventId: String = RandomStringGenerator.generate()
        val sessionId: String = sessionIdProvider.sessionId
        val sessionNum: Int = sessionIdProvider.sessionNumber
        val sessionFlowNames = sessionFlow.map { it.name }
        val sessionFlowDurations = sessionFlow.map { it.duration }
        postOffice.storeEvent(
            SessionStopEvent(
                eventId = eventId,
                sessionId = sessionId,
                sessionNum = sessionNum,
                time = stopTime,
                priority = SendPriority.IMMEDIATE,
                sessionFlow = sessionFlowNames,
                sessionLength = sessionFlowDurations.sum(),
                metrixId = networkInfoHelper.getNetworkInfo().deviceId
            )
        )
    }

    /**
     * The count limit is checked first, then each key and value is measured in UTF-8 bytes, not
     * characters. A size exactly at the limit passes. Example: with a limit of 4, key ab passes,
     * but a value of three two-byte characters (6 bytes) fails.
     */
    fun isAttributesValid(attributes: Map<String, String>): Boolean {
        val eventAttributesCountLimit: Int = serverConfig.config.eventAttributesCountLimit
        return if (attributes.size > eventAttributesCountLimit) {
            false
        } else {
            val eventAttributesKeyValueLengthLimit: Int = serverConfig.config.eventAttributesKeyValueLengthLimit
            for ((key, value) in attributes) {
                // Values may be null when the map comes from Java code
                if (key.toByteArray().size > eventAttributesKeyValueLengthLimit ||
                    (value?.toByteArray()?.size ?: 0) > eventAttributesKeyValueLengthLimit
                ) {
                    return false
                }
            }
            true
        }
    }

    /**
     * A null or empty token is ignored without logging. The event carries no session fields.
     */
    fun trackFcmToken(token: String?) {
        if (!token.isNullOrEmpty()) {
            postOffice.storeEvent(
                SystemEvent(
                    eventId = RandomStringGenerator.generate(),
                    time = now(),
                    priority = SendPriority.WHENEVER,
                    systemEventType = SystemEventType.FCM_TOKEN,
                    data = mapOf(Pair("token", token)),
                    metrixId = networkInfoHelper.getNetworkInfo().deviceId
                )
            )
        }
    }

    /**
     * last_session holds the stored last session end time in milliseconds, as text.
     */
    fun onDeeplinkReceived(token: String) {
        if (token.isNotEmpty()) {
            InternalLogger.info("Attribution",
                "Deeplink received. Calling for reAttribution")
            postOffice.storeEvent(
                SystemEvent(
                    eventId = RandomStringGenerator.generate(),
                    time = now(),
                    priority = SendPriority.WHENEVER,
                    systemEventType = SystemEventType.DEEPLINK_RE_ATTRIBUTION,
                    data = mapOf(
                        Pair("metrix_token", token),
                        Pair("last_session", lastSessionHolder.lastSessionEndTime.toMillis().toString())
                    ),
                    metrixId = networkInfoHelper.getNetworkInfo().deviceId
                )
            )
        }
    }

    /**
     * A valid map is merged in and overwrites existing keys. An invalid map adds none of its
     * entries. The limits apply to each call, not to the merged total.
     */
    fun addUserAttributes(attributes: Map<String, String>?) {
        val attr = attributes.orEmpty()
        if (isAttributesValid(attr)) {
            userConfiguration.attributes.putAll(attr)
        } else {
            InternalLogger.warn("Event", "User attributes exceed the limits. They will be ignored.")
            Log.w("Metrix", "User attributes exceed the Metrix limits. They will be ignored.")
        }
    }
}
