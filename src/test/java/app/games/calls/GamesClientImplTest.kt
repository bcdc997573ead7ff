/*
 * Checks GamesClientImpl's read-only values and popup settings against a reset GamesService signed
 * in as one account. Values set on the service (app id, activation hint, account name) come back
 * through the client's tasks. Popup gravity and view given to the client end up stored on the
 * service.
 */
package app.games.calls

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.google.android.gms.games.Games
import com.google.android.gms.games.internal.GamesService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GamesClientImplTest {
    private val service get() = GamesService.get()
    private lateinit var client: GamesClientImpl

    @Before
    fun setUp() {
        GamesService.reset()
        service.setAccountName("player@example.com")
        client = GamesClientImpl(RuntimeEnvironment.getApplication(), Games.GamesOptions())
    }

    @Test
    fun readsAppValuesAndKeepsPopupSettings() {
        service.setAppId("1234567890")
        // Before any hint is set, the task succeeds with a null result rather than failing.
        assertNull(client.activationHint.result)
        service.setActivationHint(Bundle().apply { putString("invitation", "abc") })
        val view = View(RuntimeEnvironment.getApplication())

        assertEquals("abc", client.activationHint.result.getString("invitation"))
        assertEquals("1234567890", client.appId.result)
        assertEquals("player@example.com", client.currentAccountName.result)
        assertEquals("com.google.android.gms.games.SHOW_SETTINGS", client.settingsIntent.result.action)
        assertTrue(client.setGravityForPopups(Gravity.TOP).isSuccessful)
        assertTrue(client.setViewForPopups(view).isSuccessful)
        // assertSame checks that the service keeps the very View passed in.
        assertEquals(Gravity.TOP, service.popupGravity)
        assertSame(view, service.popupView)
    }

    @Test
    fun failsWhenSignedOut() {
        service.setAccountName(null)

        // When signed out, the account name task fails with a SecurityException.
        assertTrue(client.currentAccountName.exception is SecurityException)
    }
}
