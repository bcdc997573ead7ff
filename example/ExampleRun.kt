package example

import android.content.Context
import android.telephony.SubscriptionManager
import android.os.Looper
import android.view.ViewGroup
import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryConfig
import com.adivery.sdk.failRate
import com.adivery.sdk.networks.adivery.AdActivity
import com.adivery.sdk.networks.adivery.AdSandbox
import com.adivery.sdk.networks.adivery.cache.CacheService
import com.adivery.server.LocalAdServer
import com.google.android.gms.games.internal.GamesService
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import ir.dorravo.AnalyticsSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import server.analytics.AnalyticsServer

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
        /**
         * Starts the local ad server, which installs the given networks, and points the ad SDK at it
         * (its URLs have no setters). Robolectric keeps statics from run to run, so the SDK is first
         * cleared, as a new process would find it.
         */
        fun startAdServer(installation: String): LocalAdServer {
            Adivery.getImpl().apply { appId = null; userId = null; adapters.clear(); loggingEnabled = false }
            CacheService.diskLruCache = null
            failRate = 0
            val server = LocalAdServer(JSONObject(installation))
            for ((field, path) in listOf("apiInstallationUrl" to "/api/v1/installation", "adRequestUrl" to "/api/v1/ads")) {
                AdiveryConfig::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, server.url + path)
            }
            return server
        }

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
            val ads = startAdServer("""{"networks":[{"id":"ADIVERY"},{"id":"ADMOB","app_id":"example"}]}""")
            val own = """[{"id":"ADIVERY","bundle":"${ads.url}/files/ad.html","media":[{"id":"icon","url":"${ads.url}/files/icon.png"},
                {"id":"image","url":"${ads.url}/files/icon.png"}],"config":{"landing_url":"https://shop.example/bread","headline":"Fresh bread","call_to_action":"Buy"}}]"""
            ads.inventory["example-interstitial"] = JSONArray(own)
            ads.inventory["example-native"] = JSONArray(own)
            ads.inventory["example-banner"] = JSONArray("""[{"id":"ADMOB","ad_unit_id":"example-banner-unit"}]""")
            ads.files["/files/ad.html"] = "<html><body>Fresh bread</body></html>".toByteArray()
            ads.files["/files/icon.png"] = File("src/main/res/drawable/adivery_ic_star.png").readBytes()
            // The analytics SDK starts from its manifest provider, as Android does, against a local server.
            val analyticsServer = AnalyticsServer().start().apply { apps += AnalyticsSdk.APP_ID }
            AnalyticsSdk.start(analyticsServer)
            val screen = Robolectric.buildActivity(ExampleActivity::class.java).setup()
            // The ads arrive from other threads: the device runs until the app has shown them, starting
            // the ad activity the SDK asks for, where the user sees the ad and closes it (no JavaScript runs).
            val end = System.currentTimeMillis() + 30_000
            while (listOf("Adivery interstitial closed", "Adivery banner", "Adivery native").any { line -> ExampleApp.lines.none { it.startsWith(line) } }) {
                check(System.currentTimeMillis() < end) { "The example's ads did not arrive" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == AdActivity::class.java.name }?.let {
                    val screen = Robolectric.buildActivity(AdActivity::class.java, it).setup().get()
                    val sandbox = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as AdSandbox
                    (shadowOf(sandbox.webView).getJavascriptInterface("AdiveryBridge") as AdSandbox.Bridge).run { impression(); close() }
                }
                Thread.sleep(10)
            }
            ads.stop()
            // The user leaves the screen: the session ends after its delay, and its events and the custom one are sent.
            screen.pause()
            val sent = System.currentTimeMillis() + 30_000
            while ((analyticsServer.eventCounts[AnalyticsSdk.APP_ID] ?: 0) < 3) {
                check(System.currentTimeMillis() < sent) { "The example's analytics events were not sent" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(10)
            }
            ExampleApp.report("Analytics server received events", analyticsServer.eventCounts[AnalyticsSdk.APP_ID])
            analyticsServer.stop()
        }
    }
}
