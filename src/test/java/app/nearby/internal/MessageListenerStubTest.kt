/*
 * Checks that MessageListenerStub turns Update objects into MessageListener calls, both from an
 * Intent extra and from the service. Each update's flag bits choose the calls, in bit order: found
 * (1), lost (2), distance (4), ble (8). An update with only 16 adds nothing to what the recorder
 * sees.
 */
package app.nearby.internal

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import com.google.android.gms.common.api.internal.ListenerHolders
import com.google.android.gms.nearby.messages.BleSignal
import com.google.android.gms.nearby.messages.Distance
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.internal.Update
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageListenerStubTest {
    private class Recorder : MessageListener() {
        val events = mutableListOf<String>()
        override fun onFound(message: Message) { events += "found ${String(message.content)}" }
        override fun onLost(message: Message) { events += "lost ${String(message.content)}" }
        override fun onDistanceChanged(message: Message, distance: Distance) { events += "distance ${distance.meters}" }
        override fun onBleSignalChanged(message: Message, bleSignal: BleSignal) { events += "ble ${bleSignal.rssi}" }
    }

    private val updates = arrayListOf(
        Update(1, Message("a".toByteArray()), null, null),
        Update(2 or 4, Message("b".toByteArray()), Distance(1.5), null),
        Update(8, Message("c".toByteArray()), null, BleSignal(-60)),
        Update(16, Message("d".toByteArray()), null, null)
    )
    private val expected = listOf("found a", "lost b", "distance 1.5", "ble -60")

    @Test
    fun intentUpdatesReachTheListenerInFlagOrder() {
        // The same key names both the Intent extra and the list inside that Bundle.
        val key = "com.google.android.gms.nearby.messages.UPDATES"
        val intent = Intent().putExtra(key, Bundle().apply { putParcelableArrayList(key, updates) })
        val listener = Recorder()

        MessageListenerStub.dispatchFromIntent(intent, listener)
        // An Intent without the extra dispatches nothing.
        MessageListenerStub.dispatchFromIntent(Intent(), listener)

        assertEquals(expected, listener.events)
    }

    @Test
    fun updatesFromTheServiceGoThroughTheHolder() {
        val listener = Recorder()
        // Going through the listener holder posts the calls to the main looper, so nothing arrives
        // until the looper is idled.
        MessageListenerStub(ListenerHolders.createListenerHolder(listener, getMainLooper(), "MessageListener")).zzd(updates)
        assertEquals(emptyList<String>(), listener.events)

        shadowOf(getMainLooper()).idle()
        assertEquals(expected, listener.events)
    }
}
