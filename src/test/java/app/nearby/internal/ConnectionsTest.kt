/*
 * Simulates two devices with two PayloadSink instances on the shared NearbyService. One advertises
 * under a name and service id; the other looks up its endpoint id, requests a connection and sends
 * a payload. Lifecycle events are seen only after the main looper is idled. Failures come back as
 * ApiException status codes on the returned tasks.
 */
package app.nearby.internal

import android.os.Looper.getMainLooper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.BandwidthInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionOptions
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.tasks.Task
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Records only bandwidth changes, as endpoint id, quality and medium, so each connected side
     * shows one line.
     */
    private class Recorder : ConnectionLifecycleCallback() {
        val events = mutableListOf<String>()
        override fun onBandwidthChanged(endpointId: String, info: BandwidthInfo) {
            events += "$endpointId q${info.quality} m${info.medium}"
        }
    }

    private fun statusOf(task: Task<Void>) = (task.exception as ApiException).statusCode

    @Test
    fun advertiseConnectSendReachesThePeer() {
        val a = PayloadSink(context)
        val b = PayloadSink(context)
        val aEvents = Recorder()
        val bEvents = Recorder()
        assertTrue(a.startAdvertising("A", "chat", aEvents, AdvertisingOptions()).isSuccessful)
        val aId = NearbyService.findEndpoint("A", "chat")

        assertTrue(b.requestConnection("B".toByteArray(), aId, bEvents, ConnectionOptions()).isSuccessful)
        assertTrue(b.sendPayload(aId, Payload.fromBytes("hi".toByteArray())).isSuccessful)
        shadowOf(getMainLooper()).idle()

        // Both sides see quality 3 and medium 1, but a's line names a different endpoint than b's
        // line does.
        assertEquals(listOf("$aId q3 m1"), bEvents.events)
        assertEquals(1, aEvents.events.size)
        assertTrue(aEvents.events[0].endsWith(" q3 m1") && aEvents.events[0] != bEvents.events[0])
        // The payload bytes land in the inbox kept for a's endpoint id.
        assertArrayEquals("hi".toByteArray(), NearbyService.inbox(aId).single().asBytes())
        assertEquals(setOf(aId), b.endpoints)
    }

    @Test
    fun failedRequestsDropTheEndpointUnlessAlreadyConnected() {
        val a = PayloadSink(context)
        val b = PayloadSink(context)
        a.startAdvertising("A2", "chat", Recorder(), AdvertisingOptions())
        // Advertising the same name and service id a second time fails with status 13.
        assertEquals(13, statusOf(a.startAdvertising("A2", "chat", Recorder(), AdvertisingOptions())))
        val aId = NearbyService.findEndpoint("A2", "chat")

        // Sending before connecting and requesting an unknown endpoint both fail with 13, and
        // neither leaves an endpoint behind.
        assertEquals(13, statusOf(b.sendPayload(aId, Payload.fromBytes(byteArrayOf(1)))))
        assertEquals(13, statusOf(b.requestConnection(byteArrayOf(), "nobody", Recorder(), ConnectionOptions())))
        assertEquals(emptySet<String>(), b.endpoints)

        b.requestConnection(byteArrayOf(), aId, Recorder(), ConnectionOptions())
        // A repeat request to an already connected endpoint fails with 8003 but keeps it in
        // endpoints.
        assertEquals(8003, statusOf(b.requestConnection(byteArrayOf(), aId, Recorder(), ConnectionOptions())))
        assertEquals(setOf(aId), b.endpoints)
    }
}
