/*
 * Checks that RangingCallbackStub forwards ranging-suspended events to the RangingSessionCallback,
 * passing on the device address bytes and the reason.
 */
package app.nearby.internal

import android.os.Looper.getMainLooper
import com.google.android.gms.nearby.uwb.RangingSessionCallback
import com.google.android.gms.nearby.uwb.UwbDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RangingCallbackStubTest {
    @Test
    fun suspendedEventReachesTheCallbackAlsoAfterTheHolderIsCleared() {
        val events = mutableListOf<String>()
        val stub = RangingCallbackStub(object : RangingSessionCallback {
            override fun onRangingSuspended(device: UwbDevice, reason: Int) {
                events += "${device.address.toList()} $reason"
            }
        })

        stub.onRangingSuspended(RangingEvent(byteArrayOf(1, 2), 3))
        shadowOf(getMainLooper()).idle()
        // Clearing the holder does not stop delivery: the second event still arrives, with address
        // [4] and reason 5.
        stub.holder.clear()
        stub.onRangingSuspended(RangingEvent(byteArrayOf(4), 5))
        shadowOf(getMainLooper()).idle()

        assertEquals(listOf("[1, 2] 3", "[4] 5"), events)
    }
}
