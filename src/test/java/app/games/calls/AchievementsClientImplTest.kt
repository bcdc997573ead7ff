/*
 * Checks AchievementsClientImpl against the in-process GamesService, which each test resets and
 * signs in as one account so no achievement state carries over. Tests seed achievements with
 * addAchievement, passing an id, a step total (0 where there are no steps) and whether it starts
 * hidden. They then mix fire-and-forget calls with immediate ones whose task results are read at
 * once. State is read back through loaded, which maps each id to its state and current steps.
 */
package app.games.calls

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.games.GamesStatusUtils
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.internal.GamesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AchievementsClientImplTest {
    /**
     * Reads GamesService.get() on every use, so it always refers to whatever instance the reset in
     * setUp left in place.
     */
    private val service get() = GamesService.get()
    private lateinit var client: AchievementsClientImpl

    @Before
    fun setUp() {
        GamesService.reset()
        service.setAccountName("player@example.com")
        client = AchievementsClientImpl(RuntimeEnvironment.getApplication(), Games.GamesOptions())
    }

    /** id to (state, current steps) as the client loads them. */
    private fun loaded() = client.load(false).result.get()!!.let { buffer ->
        (0 until buffer.count).map { buffer.get(it) }.associate { it.achievementId to (it.state to it.currentSteps) }
    }

    @Test
    fun stepsAddUpToTheTotalAndUnlock() {
        service.addAchievement("levels", 5, false)
        service.addAchievement("coins", 10, false)
        service.addAchievement("stars", 4, false)

        // levels has a total of 5: 3 steps leave it locked (false), and the next 2 reach 5 and
        // unlock it (true).
        assertFalse(client.incrementImmediate("levels", 3).result)
        assertTrue(client.incrementImmediate("levels", 2).result)
        client.setSteps("coins", 6)
        // Setting coins to 2 after 6 reports false, and the final map shows it keeps 6, so steps
        // do not go down.
        assertFalse(client.setStepsImmediate("coins", 2).result)
        client.increment("stars", 1)
        // stars holds 1 step; asking for 9 unlocks it (true), and the stored steps stop at its
        // total of 4.
        assertTrue(client.setStepsImmediate("stars", 9).result)

        assertEquals(
            mapOf("levels" to (Achievement.STATE_UNLOCKED to 5), "coins" to (Achievement.STATE_REVEALED to 6),
                "stars" to (Achievement.STATE_UNLOCKED to 4)),
            loaded()
        )
    }

    @Test
    fun revealsAndUnlocks() {
        service.addAchievement("secret", 0, true)
        service.addAchievement("hidden", 0, true)
        service.addAchievement("first", 0, false)
        service.addAchievement("second", 0, false)

        client.reveal("secret")
        assertTrue(client.revealImmediate("hidden").isSuccessful)
        client.unlock("first")
        assertTrue(client.unlockImmediate("second").isSuccessful)

        assertEquals(
            mapOf("secret" to (Achievement.STATE_REVEALED to 0), "hidden" to (Achievement.STATE_REVEALED to 0),
                "first" to (Achievement.STATE_UNLOCKED to 0), "second" to (Achievement.STATE_UNLOCKED to 0)),
            loaded()
        )
    }

    @Test
    fun failsForUnknownOrNonIncrementalAchievementsAndWhenSignedOut() {
        service.addAchievement("plain", 0, false)
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", client.achievementsIntent.result.action)

        assertEquals(GamesService.NOT_FOUND, (client.unlockImmediate("nope").exception as ApiException).statusCode)
        assertEquals(GamesService.BAD_REQUEST, (client.incrementImmediate("plain", 1).exception as ApiException).statusCode)

        // Once signed out, the intent call fails with an ApiException carrying SIGN_IN_REQUIRED,
        // while load fails with a plain SecurityException.
        service.setAccountName(null)
        assertEquals(GamesStatusUtils.SIGN_IN_REQUIRED, (client.achievementsIntent.exception as ApiException).statusCode)
        assertTrue(client.load(false).exception is SecurityException)
    }
}
