/*
 * Checks AchievementsImpl, the GoogleApiClient-style API, against the reset GamesService. Results
 * come back as PendingResults, read either by await or by a result callback. Updates report their
 * achievement id and a status code of 0 on success. Failures arrive as results with a failing
 * status rather than as exceptions.
 */
package app.games.calls

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.games.Games
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult
import com.google.android.gms.games.internal.GamesService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AchievementsImplTest {
    private val service get() = GamesService.get()
    private val achievements = AchievementsImpl()
    private lateinit var apiClient: GoogleApiClient

    @Before
    fun setUp() {
        GamesService.reset()
        service.setAccountName("player@example.com")
        apiClient = GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Games.API).build()
    }

    /**
     * The result is read right after setResultCallback, so this expects the callback to have run
     * already; otherwise result!! throws.
     */
    private fun load(): LoadAchievementsResult {
        var result: LoadAchievementsResult? = null
        achievements.load(apiClient, false).setResultCallback { result = it }
        return result!!
    }

    private fun states() = load().achievements.let { buffer ->
        (0 until buffer.count).map { buffer.get(it) }.associate { it.achievementId to (it.state to it.currentSteps) }
    }

    /**
     * Formats a result as "id code", so a success reads like "levels 0".
     */
    private fun UpdateAchievementResult.describe() = "$achievementId ${status.statusCode}"

    @Test
    fun updatesGiveResultsAndShowInTheLoad() {
        listOf("levels", "coins").forEach { service.addAchievement(it, 5, false) }
        listOf("secret", "hidden").forEach { service.addAchievement(it, 0, true) }
        listOf("first", "second").forEach { service.addAchievement(it, 0, false) }

        // levels takes 2 steps and then 3, reaching its total of 5, so the load shows it unlocked
        // with 5 steps.
        achievements.increment(apiClient, "levels", 2)
        assertEquals("levels 0", achievements.incrementImmediate(apiClient, "levels", 3).await().describe())
        // coins is set to 2 and then to 1; the lower value still reports success, but the load
        // keeps 2.
        achievements.setSteps(apiClient, "coins", 2)
        assertEquals("coins 0", achievements.setStepsImmediate(apiClient, "coins", 1).await().describe())
        achievements.reveal(apiClient, "secret")
        assertEquals("hidden 0", achievements.revealImmediate(apiClient, "hidden").await().describe())
        achievements.unlock(apiClient, "first")
        assertEquals("second 0", achievements.unlockImmediate(apiClient, "second").await().describe())

        assertEquals(
            mapOf("levels" to (Achievement.STATE_UNLOCKED to 5), "coins" to (Achievement.STATE_REVEALED to 2),
                "secret" to (Achievement.STATE_REVEALED to 0), "hidden" to (Achievement.STATE_REVEALED to 0),
                "first" to (Achievement.STATE_UNLOCKED to 0), "second" to (Achievement.STATE_UNLOCKED to 0)),
            states()
        )
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", achievements.getAchievementsIntent(apiClient).action)
    }

    @Test
    fun failuresReachTheResultCallbackAsFailedResults() {
        service.addAchievement("plain", 0, false)
        var update: UpdateAchievementResult? = null
        // The unknown id reaches the callback as a result carrying NOT_FOUND, not as a thrown
        // exception.
        achievements.unlockImmediate(apiClient, "nope").setResultCallback { update = it }
        assertEquals("nope ${GamesService.NOT_FOUND}", update!!.describe())
        assertEquals("plain ${GamesService.BAD_REQUEST}", achievements.incrementImmediate(apiClient, "plain", 1).await().describe())

        // When signed out, load still delivers a result: its status is INTERNAL_ERROR and its
        // buffer is empty.
        service.setAccountName(null)
        val failed = load()
        assertEquals(BaseImplementation.INTERNAL_ERROR, failed.status.statusCode)
        assertEquals(0, failed.achievements.count)
    }
}
