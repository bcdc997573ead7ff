/*
 * Checks that PlayerStatsLoader passes the service's PlayerStats through to a result callback.
 * With no stats set, the result instead carries NOT_FOUND and null stats. Each load uses a new
 * loader and reads the result right after setResultCallback, so delivery must be immediate.
 */
package app.games.calls

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.games.Games
import com.google.android.gms.games.internal.GamesService
import com.google.android.gms.games.stats.PlayerStats
import com.google.android.gms.games.stats.Stats.LoadPlayerStatsResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerStatsLoaderTest {
    private lateinit var apiClient: GoogleApiClient

    @Before
    fun setUp() {
        GamesService.reset()
        GamesService.get().setAccountName("player@example.com")
        apiClient = GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Games.API).build()
    }

    private fun load(): LoadPlayerStatsResult {
        var result: LoadPlayerStatsResult? = null
        PlayerStatsLoader().loadPlayerStats(apiClient, true).setResultCallback { result = it }
        return result!!
    }

    @Test
    fun loadsTheStatistics() {
        val stats = PlayerStats(12, 3)
        GamesService.get().setPlayerStats(stats)

        // The stats come through as the very object handed to the service.
        assertSame(stats, load().playerStats)
    }

    @Test
    fun withoutStatisticsTheCallbackGetsTheFailedStatus() {
        // No stats were set after the reset, so the status is NOT_FOUND and playerStats is null.
        val failed = load()

        assertEquals(GamesService.NOT_FOUND, failed.status.statusCode)
        assertNull(failed.playerStats)
    }
}
