/*
 * Checks that EventsClientImpl collects increments on the client and sends them to the shared
 * GamesService in one batch, one second later on the main looper. A second client reading the same
 * service shows only what has already been sent.
 */
package app.games.calls

import android.os.Looper
import com.google.android.gms.games.Games
import com.google.android.gms.games.internal.GamesService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventsClientImplTest {
    private fun newClient() = EventsClientImpl(RuntimeEnvironment.getApplication(), Games.GamesOptions())

    private fun counts(client: EventsClientImpl, vararg ids: String) =
        (if (ids.isEmpty()) client.load(false) else client.loadByIds(false, *ids)).result.get()!!.let { buffer ->
            (0 until buffer.count).map { buffer.get(it) }.associate { it.eventId to it.value }
        }

    @Before
    fun setUp() {
        GamesService.reset()
        GamesService.get().setAccountName("player@example.com")
    }

    @Test
    fun incrementsAreSentInOneBatchASecondLater() {
        val client = newClient()
        val other = newClient()

        client.increment("kills", 2)
        client.increment("kills", 3)
        assertEquals(emptyMap<String, Long>(), counts(other))
        // At 999 ms the batch holding 2 and 3 is still unsent; one more millisecond sends it as 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(emptyMap<String, Long>(), counts(other))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(mapOf("kills" to 5L), counts(other))

        // A later increment starts a new batch, so after another second kills reads 5 + 1 = 6.
        client.increment("kills", 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(mapOf("kills" to 6L), counts(other))
    }

    @Test
    fun loadsFlushPendingIncrementsAndSkipUnknownIds() {
        val client = newClient()
        client.increment("kills", 2)
        client.increment("deaths", 1)

        // Loading flushes both pending increments first. Asking by id returns only known ids, so
        // unknown is left out.
        assertEquals(mapOf("kills" to 2L), counts(client, "kills", "unknown"))
        assertEquals(mapOf("kills" to 2L, "deaths" to 1L), counts(client))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The timer firing after that flush adds nothing, so the counts stay at 2 and 1 rather
        // than doubling.
        assertEquals(mapOf("kills" to 2L, "deaths" to 1L), counts(client))
    }
}
