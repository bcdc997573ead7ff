package example

import android.content.Context
import android.telephony.SubscriptionManager
import com.google.android.gms.games.internal.GamesService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/**
 * The example's host: Robolectric plays the device. It puts two SIM cards in the device, then
 * starts the example app's Activity. Run it with `mvn -q test -Dtest=ExampleRun`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleRun {
    @Test
    fun start() {
        startExample()
    }

    companion object {
        fun startExample() {
            ExampleApp.lines.clear()
            val context: Context = RuntimeEnvironment.getApplication()
            shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("432").setMnc("35")
                    .setCarrierName("Irancell").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("432").setMnc("11")
                    .setDataRoaming(1).setCarrierName("MCI").buildSubscriptionInfo()
            )
            GamesService.reset()
            GamesService.get().setAccountName("player@example.com")
            GamesService.get().addAchievement("first_steps", 5, false)
            GamesService.get().addAchievement("explorer", 0, true)
            Robolectric.buildActivity(ExampleActivity::class.java).setup()
        }
    }
}
