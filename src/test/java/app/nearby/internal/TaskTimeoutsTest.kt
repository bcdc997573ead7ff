/*
 * Checks that TaskTimeouts.withTimeout passes through a task that finishes in time. It fails a
 * task that is still pending when the timeout runs out on the main looper.
 */
package app.nearby.internal

import android.os.Looper.getMainLooper
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class TaskTimeoutsTest {
    @Test
    fun aTaskPassesThroughInTimeAndFailsAfterIt() {
        val done = TaskCompletionSource<String>()
        val pending = TaskCompletionSource<String>()
        val passed = TaskTimeouts.withTimeout(done.task, 1000)
        val timed = TaskTimeouts.withTimeout(pending.task, 1000)
        done.setResult("ok")

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(false, timed.isComplete)
        // At exactly 1000 ms the pending task times out. Its later result is ignored, and the
        // wrapper keeps a TimeoutException with the message Timed out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        pending.setResult("late")

        assertEquals("ok", passed.result)
        assertTrue(timed.exception is TimeoutException)
        assertEquals("Timed out.", timed.exception!!.message)
    }
}
