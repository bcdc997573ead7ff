/*
 * Checks three rules apart from a full send: how the event store restores what it saved, how the
 * session flow treats a pause that does not match, and how the device stamp follows the collection
 * setting. The store test builds EventStore objects by hand and reads or edits the shared
 * preferences file they persist into. The other two tests start the SDK through AnalyticsSdk.start
 * against a local AnalyticsServer and stop that server at their end.
 */
package ir.dorravo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import ir.dorravo.dependencies.MetrixConfig
import ir.dorravo.event.EventStore
import ir.dorravo.event.SendPriority
import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.ServerConfig
import ir.dorravo.internal.utils.common.ofMillis
import ir.dorravo.lifecycle.LifecycleSubjectsHolder
import ir.dorravo.messaging.CustomEvent
import ir.dorravo.messaging.SessionStartEvent
import ir.dorravo.session.SessionException
import ir.dorravo.session.SessionFlowProvider
import ir.dorravo.stamp.data.DeviceInfoStamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class EventRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the file the store persists into, read here to check saved entries and written to
     * plant bad ones.
     */
    private val preferences = context.getSharedPreferences("metrix_event_store", Context.MODE_PRIVATE)

    /**
     * Each call builds a fresh store over new JsonConverter and storage objects, so a later store
     * sees only what earlier ones left in preferences, as after a restart.
     */
    private fun newStore(): EventStore {
        val json = JsonConverter()
        return EventStore(MetrixConfig(ServerConfig(MetrixStorage(json, context))), json, context)
    }

    @Test
    fun restoreTakesHighestPriorityAndDeletesCorruptEntries() {
        newStore().apply {
            queueEvent(CustomEvent("c1", "s", 0, ofMillis(1), SendPriority.WHENEVER, "custom", emptyMap(), emptyMap(), null))
            queueEvent(SessionStartEvent("s1", "s", 0, ofMillis(2), SendPriority.IMMEDIATE, "wifi"))
        }
        // Idling the main looper for a second lets the store's writes reach preferences before
        // another store reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This entry parses as JSON but lacks most fields of a custom event, so it sits beside the
        // two good entries as a corrupt one.
        preferences.edit().putString("broken", """{"type":"custom","eventId":"broken"}""").commit()

        val restored = newStore()
        // restoreEvents answers the highest priority among the entries it could restore: IMMEDIATE
        // from s1 outranks WHENEVER from c1, and the broken entry counts for nothing.
        assertEquals(SendPriority.IMMEDIATE, restored.restoreEvents())
        assertEquals(setOf("c1", "s1"), restored.takePendingEvents().map { it.eventId }.toSet())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After another idle the broken key is gone, while the two good entries stay stored even
        // though they were taken as pending.
        assertEquals(setOf("c1", "s1"), preferences.all.keys)

        // When the only entry is not valid JSON, nothing is restored and the answer is null.
        preferences.edit().clear().putString("broken", "{").commit()
        assertNull(newStore().restoreEvents())
    }

    @Test
    fun mismatchedPauseIsLoggedAndStillPauses() {
        val server = AnalyticsServer().start()
        AnalyticsSdk.start(server)
        Robolectric.buildActivity(Activity::class.java).setup()
        // A condition that already holds just idles the main looper once, which runs the
        // activity's lifecycle callbacks.
        AnalyticsSdk.waitFor { true }

        // This reports a pause for a name other than the resumed Activity; the flow logs a
        // SessionException under its tag.
        LifecycleSubjectsHolder.instance!!.pausedActivityNames.setValue("OtherActivity")

        val error = ShadowLog.getLogsForTag("Metrix Session").single { it.type == Log.ERROR }.throwable as SessionException
        assertEquals("Wrong value as last seen activity in sessionFlow", error.message)
        var active: Boolean? = null
        // A new subscriber gets the current state at once, and false shows that the session is
        // paused despite the mismatch.
        SessionFlowProvider.getSessionFlow().sessionStateSubject.subscribe(onError = {}, onNext = { active = it })
        assertEquals(false, active)
        server.stop()
    }

    @Test
    fun deviceIdentifiersOnlyWhileCollectionIsAllowed() {
        val server = AnalyticsServer().start()
        AnalyticsSdk.start(server)
        // The stamp reports the IMEI only with READ_PHONE_STATE granted and the telephony service
        // holding a value.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setImei("356938035643809")

        assertEquals("356938035643809", DeviceInfoStamp.data["imei"])
        // After collection is turned off, later reads of the same stamp drop both the IMEI and the
        // MAC address.
        UserConfigurationHolder.getInstance().collectionAllowed = false
        assertEquals(listOf(null, null), listOf("imei", "macAddress").map { DeviceInfoStamp.data[it] })
        server.stop()
    }
}
