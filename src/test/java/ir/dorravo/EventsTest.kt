/*
 * Runs the SDK end to end against a local AnalyticsServer that accepts APP_ID. Each test starts
 * the SDK through AnalyticsSdk.start, drives activities or public Analytics calls, then advances
 * the main looper and waits for the requests the server records. Sent events come from sentEvents,
 * which pairs each event with its message's metaData, and are filtered by their type field. Stored
 * events are read straight from the store's shared preferences. Every test instance gets its own
 * server, stopped after each test.
 */
package ir.dorravo

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log
import ir.dorravo.AnalyticsSdk.APP_ID
import ir.dorravo.AnalyticsSdk.sentEvents
import ir.dorravo.AnalyticsSdk.waitFor
import ir.dorravo.dependencies.MetrixConfigHolder
import ir.dorravo.event.EventStore
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.JsonConverter
import ir.dorravo.session.LastSessionHolderStore
import ir.dorravo.session.SessionFlowProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.analytics.AnalyticsServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    class SecondActivity : Activity()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The app id is allowed before any start, so sends succeed unless a test clears the apps.
     */
    private val server = AnalyticsServer().start().apply { apps += APP_ID }

    @After
    fun stop() = server.stop()

    /**
     * This advances the main looper's clock by the given seconds, which runs delayed work such as
     * timed sends and the session end.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Each value is one event serialized as JSON.
     */
    private fun storedEvents() = context.getSharedPreferences("metrix_event_store", Context.MODE_PRIVATE).all.values.map { it.toString() }

    private fun sent(type: String) = sentEvents(server).filter { it.first["type"] == type }

    @Test
    fun customEventIsKeptAcrossRestartThenSentWithStampsAndDropped() {
        AnalyticsSdk.start(server)
        Analytics.newEvent("purchase", mapOf("item" to "bread"))
        idle(1)
        // The custom event is persisted before any send happens.
        assertTrue(storedEvents().single().contains("\"name\":\"purchase\""))
        // A second store over the same config stands in for a restarted process and restores the
        // event at WHENEVER priority.
        val restarted = EventStore(MetrixConfigHolder.metrixConfig, JsonConverter(), context)
        assertEquals(SendPriority.WHENEVER, restarted.restoreEvents())
        assertEquals(listOf("purchase"), restarted.takePendingEvents().map { it.name })

        // Thirty idle seconds are enough for a WHENEVER event to go out; the answer arrives on
        // another thread, hence the wait.
        idle(30)
        waitFor { sent("custom").isNotEmpty() }
        val (event, metaData) = sent("custom").single()
        assertEquals(mapOf("item" to "bread"), event["attributes"])
        // metaData carries exactly these stamps, in this order.
        assertEquals(listOf("acquisition", "app", "referrer", "location", "connection", "device", "sim", "user", "systemAttr",
            "userAttr", "referrers", "config"), metaData.keys.toList())
        assertEquals(setOf("lat", "lon", "address"), (metaData["location"] as Map<*, *>).keys)
        val headers = server.recorded("/v3/engagement_event").single().headers
        // The app id goes in both the application-id header and authorization, while the platform
        // and SDK-version headers are fixed.
        assertEquals(listOf(APP_ID, APP_ID, "android", "1.3.0"), listOf("x-application-id", "authorization", "mtx-platform", "mtx-sdk-version").map { headers[it] })
        // Idling inside each try lets the deletion that follows a successful send reach
        // preferences.
        waitFor { idle(1); storedEvents().isEmpty() }
    }

    @Test
    fun attributesPastConfigLimitsAreRefusedWithWarning() {
        // The server serves limits of one attribute per event and three characters per key or
        // value.
        server.config["eventAttributesCountLimit"] = 1
        server.config["eventAttributesKeyValueLengthLimit"] = 3
        AnalyticsSdk.start(server)
        waitFor { server.recorded("/config/sdk-config").isNotEmpty() }
        // Events are judged only once the fetched limits are applied, not merely once they are
        // requested.
        waitFor { ir.dorravo.internal.ServerConfigProvider.getServerConfig().config.eventAttributesCountLimit == 1 }

        Analytics.newEvent("two", mapOf("a" to "1", "b" to "2"))
        // This value has two characters yet is refused under a limit of three, so its length is
        // not counted in characters.
        Analytics.newEvent("long", mapOf("k" to "éé"))
        Analytics.newEvent("fits", mapOf("abc" to "xyz"))
        // Two user attributes break the count limit of one and are refused too, which gives the
        // third warning.
        Analytics.addUserAttributes(mapOf("a" to "1", "b" to "2"))
        idle(1)

        assertEquals(1, storedEvents().size)
        assertTrue(storedEvents().single().contains("\"name\":\"fits\""))
        // There is one warning for each refused event and one for the refused user attributes.
        assertEquals(3, ShadowLog.getLogsForTag("Metrix").count { it.type == Log.WARN })
    }

    @Test
    fun firstScreenStartsSessionAndPauseEndsItAfterDelay() {
        AnalyticsSdk.start(server)
        val ids = mutableListOf<String>()
        val numbers = mutableListOf<Int>()
        Analytics.setSessionIdListener { ids += it }
        Analytics.setSessionNumberListener { numbers += it }

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor { sent("sessionStart").isNotEmpty() }
        val start = sent("sessionStart").single().first
        // The first session is numbered 0, and its id has 16 characters.
        assertEquals(listOf(0), numbers)
        assertEquals(16, ids.single().length)
        // Moshi reads JSON numbers as doubles, hence 0.0.
        assertEquals(listOf(ids.single(), 0.0), listOf(start["sessionId"], start["sessionNumber"]))

        // Pausing one screen and setting up another keeps a single session, whose flow lists both
        // screens in order.
        first.pause()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        val flow = SessionFlowProvider.getSessionFlow()
        assertEquals(listOf("Activity", "SecondActivity"), flow.activities.map { it.name })
        second.pause()
        idle(0)
        // The session length is the sum of the durations recorded before the end delay runs out.
        val length = flow.activities.sumOf { it.duration }
        // Thirty-one idle seconds after the last pause end the session, whereas a resume after
        // twenty keeps it (see screenBackBeforeEndDelayKeepsSession).
        idle(31)

        waitFor { sent("sessionStop").isNotEmpty() }
        val stop = sent("sessionStop").single().first
        assertEquals(listOf("Activity", "SecondActivity"), stop["sessionFlow"])
        assertEquals(length.toDouble(), stop["sessionLength"])
        // Ending the session empties the flow and stores a positive end time.
        assertTrue(flow.activities.isEmpty())
        assertTrue(LastSessionHolderStore.instance!!.lastSessionEndTime.toMillis() > 0)
    }

    @Test
    fun screenBackBeforeEndDelayKeepsSession() {
        AnalyticsSdk.start(server)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause()
        idle(20)
        // This resume comes inside the end delay, so the same session goes on with one flow entry.
        screen.resume()
        idle(31)
        waitFor { sent("sessionStart").isNotEmpty() }
        assertTrue(sent("sessionStop").isEmpty())
        assertEquals(1, SessionFlowProvider.getSessionFlow().activities.size)
    }

    @Test
    fun userAttributesPushTokenAndDeeplinkReachServer() {
        AnalyticsSdk.start(server)
        Analytics.addUserAttributes(mapOf("tier" to "gold"))
        Analytics.setPushToken("push-token")
        // The empty token and the empty deeplink are ignored, so only two messages are sent.
        Analytics.setPushToken("")
        Analytics.onDeeplinkReceived("deeplink-token")
        Analytics.onDeeplinkReceived("")
        idle(30)

        waitFor { sent("metrixMessage").size == 2 }
        // Messages keep their call order, and the token message's metaData holds the user
        // attributes set before it.
        val (token, metaData) = sent("metrixMessage")[0]
        assertEquals(listOf("fcmToken", mapOf("token" to "push-token")), listOf(token["systemEventType"], token["data"]))
        assertEquals(mapOf("tier" to "gold"), metaData["userAttr"])
        val deeplink = sent("metrixMessage")[1].first
        // last_session is sent as the string "0".
        assertEquals(listOf("deepLinkReAttribution", mapOf("metrix_token" to "deeplink-token", "last_session" to "0")),
            listOf(deeplink["systemEventType"], deeplink["data"]))
    }

    @Test
    fun failedSendKeepsEventsForNextTry() {
        // With no app allowed, the server rejects the first send.
        server.apps.clear()
        AnalyticsSdk.start(server)
        Analytics.newEvent("kept")
        idle(30)
        waitFor { server.recorded("/v3/engagement_event").isNotEmpty() }
        // The failed send is logged as an error under the event tag, and the event stays stored.
        waitFor { ShadowLog.getLogsForTag("Metrix Event").any { it.type == Log.ERROR } }
        idle(1)
        assertEquals(1, storedEvents().size)

        // Once the app is allowed, the next timed try sends the same event again, and then it is
        // deleted.
        server.apps += APP_ID
        idle(30)
        waitFor { server.recorded("/v3/engagement_event").size == 2 }
        assertEquals(listOf("kept", "kept"), server.recorded("/v3/engagement_event").map { Regex("\"name\":\"(\\w+)\"").find(it.body)!!.groupValues[1] })
        waitFor { idle(1); storedEvents().isEmpty() }
    }

    @Test
    fun attributionComesFromServerOnceUserIdIsKnown() {
        // The server keys attribution by app id and user id, so the answer depends on setUserId.
        server.attribution["$APP_ID/user-7"] = mapOf("source" to "newsletter", "campaign" to "spring")
        AnalyticsSdk.start(server)
        Analytics.setUserId("user-7")
        val received = mutableListOf<AttributionData>()
        Analytics.requestAttribution { received += it }

        waitFor { received.isNotEmpty() }
        // ad is null because the server's answer has no ad field.
        assertEquals(listOf("newsletter", "spring", null), received.single().let { listOf(it.source, it.campaign, it.ad) })
    }
}
