/*
 * Round-trips an IntWrapper through a Parcel and expects an equal wrapper back from CREATOR.
 */
package app.nearby.internal

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntWrapperTest {
    @Test
    fun readsBackWhatItWrites() {
        val parcel = Parcel.obtain()
        IntWrapper(8003).writeToParcel(parcel, 0)
        // Rewinds to the start so the read sees the written value.
        parcel.setDataPosition(0)
        assertEquals(IntWrapper(8003), IntWrapper.CREATOR.createFromParcel(parcel))
    }
}
