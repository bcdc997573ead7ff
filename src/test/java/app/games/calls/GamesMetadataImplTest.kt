/*
 * Checks GamesMetadataImpl against a GamesService holding one Game and signed in, through a
 * GoogleApiClient built with Games.API. The current game comes back as the same instance. loadGame
 * gives its result through a callback that has already run when setResultCallback returns.
 */
package app.games.calls

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.games.Game
import com.google.android.gms.games.Games
import com.google.android.gms.games.GamesMetadata.LoadGamesResult
import com.google.android.gms.games.internal.GamesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GamesMetadataImplTest {
    private val metadata = GamesMetadataImpl()
    private val game = Game("1234567890", "Space Race")
    private lateinit var apiClient: GoogleApiClient

    @Before
    fun setUp() {
        GamesService.reset()
        GamesService.get().setAccountName("player@example.com")
        GamesService.get().setGame(game)
        apiClient = GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Games.API).build()
    }

    private fun loadGame(): LoadGamesResult {
        var result: LoadGamesResult? = null
        metadata.loadGame(apiClient).setResultCallback { result = it }
        return result!!
    }

    @Test
    fun givesTheCurrentGame() {
        assertSame(game, metadata.getCurrentGame(apiClient))
        val loaded = loadGame()
        assertEquals(true, loaded.status.isSuccess)
        // The loaded buffer's first entry is the same Game instance the service was given.
        assertSame(game, loaded.games.get(0))
    }

    @Test
    fun aFailedLoadGivesItsStatusAndNoGames() {
        // Signing out makes loadGame report INTERNAL_ERROR with an empty games buffer instead of
        // throwing.
        GamesService.get().setAccountName(null)

        val failed = loadGame()
        assertEquals(BaseImplementation.INTERNAL_ERROR, failed.status.statusCode)
        assertEquals(0, failed.games.count)
    }
}
