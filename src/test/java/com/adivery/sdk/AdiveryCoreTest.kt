/*
 * Covers the SDK's core behaviour against a local ad server and a Unity network. Configuration
 * sends an installation request, registers the listed adapters and repeats registration only after
 * an hour. Interstitial and rewarded ads report load, show, click and close to global and
 * placement listeners, and impression caps can refuse a show. Banner and native requests answer
 * through callbacks, failures reach the log callback, and cookies set by the server are replayed
 * on later requests and persisted. Each test follows the same order: startSdk first, then
 * listeners, then prepare, isLoaded, showAd, and finally the ad network's test hooks.
 */
package com.adivery.sdk

import android.app.Activity
import android.os.Looper
import android.view.View
import com.adivery.sdk.cookie.CookieUtils
import com.adivery.sdk.cookie.PersistentCookieStore
import com.google.android.gms.ads.AdView
import com.sun.net.httpserver.HttpServer
import com.unity3d.ads.UnityAds
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdiveryCoreTest {
    /**
     * Unity network entry that is reused in the networks array of most tests.
     */
    private val unity = """{"id":"UNITYADS","game_id":"g1"}"""

    /**
     * A getter, so each access builds and sets up a new Activity.
     */
    private val activity get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Inventory of one Unity ad whose fill event URL is unique per placement, so fill requests can
     * be counted separately.
     */
    private fun unityAd(placement: String) = """[{"id":"UNITYADS","placement_id":"$placement","events":{"fill":["{server}/events/fill-$placement"]}}]"""

    @Test
    fun configureSendsInstallationAndRegistersListedNetworks() {
        // The extra text continues the server config object, and "debug":true is what the
        // loggingEnabled assertion below expects.
        val server = startSdk("""[$unity,{"id":"ADMOB","app_id":"a1"},{"id":"MBridge","app_id":"m","app_key":"k"}]""", extra = ",\"debug\":true")
        val body = JSONObject(server.requests(INSTALL).first().body)
        assertEquals("app-1", body.getString("app_id"))
        assertEquals("4.2.0", body.getString("sdk_version"))
        assertEquals(app().packageName, body.getString("package"))
        assertEquals("Android", body.getJSONObject("device").getString("os"))
        // Adapters are checked in this order (ADMOB, UNITYADS, MBridge), which is not the order
        // the networks were listed in.
        assertEquals(listOf("ADMOB", "UNITYADS", "MBridge"), Adivery.getImpl().adapters.map { it.key })
        assertTrue(Adivery.getImpl().loggingEnabled)
    }

    @Test
    fun aRepeatConfigureWaitsAnHourAndTheReconfigurationKeepsListenersAndReplacesAdapters() {
        val server = startSdk("[$unity]", "int-1" to unityAd("video"))
        val listener = RecordingListener()
        Adivery.addGlobalListener(listener)
        // Configuring again right away must not register again; the 30 idle rounds of 10 ms give
        // it time to misbehave before the count is checked.
        Adivery.configure(app(), "app-1")
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(1, server.requests(INSTALL).size)

        val before = Adivery.getImpl().adapters.single()
        // Moving the last registration back one hour makes the next configure register again.
        Adivery.getImpl().lastRegistrationTime -= TimeUnit.HOURS.toMillis(1)
        Adivery.configure(app(), "app-1")
        // Identity comparison (!==) proves that the adapter list was rebuilt and not reused.
        waitUntil("one new adapter") { Adivery.getImpl().adapters.let { it.size == 1 && it.getOrNull(0) !== before } }
        Adivery.prepareInterstitialAd(activity, "int-1")
        waitUntil("loaded") { listener.calls.isNotEmpty() }
        // The global listener added before reconfiguring still gets the load, so listeners outlive
        // the adapter swap.
        assertEquals(listOf("interstitialLoaded:int-1"), listener.calls)
    }

    @Test
    fun interstitialReachesGlobalAndPlacementListenersAndSendsFillOnce() {
        val server = startSdk("[$unity]", "int-1" to unityAd("video"))
        val global = RecordingListener()
        val placement = RecordingListener()
        Adivery.addGlobalListener(global)
        Adivery.addPlacementListener("int-1", placement)
        Adivery.setUserId("user-7")

        Adivery.prepareInterstitialAd(activity, "int-1")
        waitUntil("loaded") { placement.calls.isNotEmpty() }
        assertTrue(Adivery.isLoaded("int-1"))
        Adivery.showAd("int-1")
        // isLoaded turns true again right after the show because the SDK preloads the next ad, yet
        // its loaded callback arrives only after the close, as the fifth call.
        waitUntil("shown and the next ad loaded") { placement.calls.size == 2 && Adivery.isLoaded("int-1") }
        UnityAds.userClick("video")
        UnityAds.userClose("video", true)
        waitUntil("closed") { placement.calls.size == 5 }

        val expected = listOf("interstitialLoaded:int-1", "interstitialShown:int-1", "interstitialClicked:int-1", "interstitialClosed:int-1", "interstitialLoaded:int-1")
        assertEquals(expected, placement.calls)
        assertEquals(expected, global.calls)
        assertEquals("user-7", JSONObject(server.requests(ADS).first().body).getString("user_id"))
        // The fill URL is requested once, although the placement loaded twice.
        assertEquals(1, server.requests("/events/fill-video").size)
    }

    @Test
    fun rewardedTellsWhetherTheRewardWasEarned() {
        startSdk("[$unity]", "rew-1" to unityAd("rewardedVideo"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("rew-1", listener)

        Adivery.prepareRewardedAd(activity, "rew-1")
        waitUntil("loaded") { Adivery.isLoaded("rew-1") }
        Adivery.showAd("rew-1")
        waitUntil("shown") { listener.calls.size == 2 }
        UnityAds.userClick("rewardedVideo")
        UnityAds.userClose("rewardedVideo", true)
        // At least four calls are awaited and only the first four are compared, so the load of the
        // next ad may or may not have arrived.
        waitUntil("closed") { listener.calls.size >= 4 }

        assertEquals(listOf("rewardedLoaded:rew-1", "rewardedShown:rew-1", "rewardedClicked:rew-1", "rewardedClosed:rew-1:true"), listener.calls.take(4))
    }

    @Test
    fun impressionCapRefusesAShowPastItsCount() {
        // Cap of one impression per hour on int-1, carried by the ADIVERY network entry.
        val caps = """{"id":"ADIVERY","impression_caps":[{"placement_ids":["int-1"],"window":"hour","count":1}]}"""
        startSdk("[$caps,$unity]", "int-1" to unityAd("video"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("int-1", listener)
        Adivery.prepareInterstitialAd(activity, "int-1")
        waitUntil("loaded") { Adivery.isLoaded("int-1") }
        Adivery.showAd("int-1")
        waitUntil("shown and the next ad loaded") { listener.calls.size == 2 && Adivery.isLoaded("int-1") }
        UnityAds.userClose("video", true)
        // Four calls are expected: loaded, shown, closed and the preloaded ad's loaded.
        waitUntil("closed") { listener.calls.size == 4 }

        Adivery.showAd("int-1")
        // The second show is the one past the cap, so the fifth call is a log entry and not a
        // shown event.
        waitUntil("refused") { listener.calls.size == 5 }
        assertEquals("log:int-1:Impression cap exceeded", listener.calls.last())
    }

    @Test
    fun bannerAndNativeAreAnsweredThroughTheirCallbacks() {
        startSdk("""[{"id":"ADMOB","app_id":"a1"}]""",
            "ban-1" to """[{"id":"ADMOB","ad_unit_id":"unit-b"}]""", "nat-1" to """[{"id":"ADMOB","ad_unit_id":"unit-n"}]""")
        var banner: View? = null
        Adivery.requestBannerAd(app(), "ban-1", BannerSize(320, 50), object : AdiveryBannerCallback() {
            override fun onAdLoaded(adView: View) {
                banner = adView
            }
        })
        val events = mutableListOf<String>()
        var native: NativeAd? = null
        Adivery.requestNativeAd(activity, "nat-1", object : AdiveryNativeCallback() {
            override fun onAdLoaded(ad: NativeAd) {
                native = ad
            }

            override fun onAdShown() {
                events += "shown"
            }

            override fun onAdClicked() {
                events += "clicked"
            }
        })
        waitUntil("banner and native") { banner != null && native != null }

        // The banner is the AdMob AdView, carrying the unit id and the width given in BannerSize.
        assertEquals("unit-b", (banner as AdView).adUnitId)
        assertEquals(320, (banner as AdView).adSize.width)
        // The native headline and description returned here are built from the ad unit id.
        assertEquals("Ad unit-n", native!!.getHeadline())
        assertEquals("An ad for unit unit-n", native!!.getDescription())
        // Recording an impression and a click is what fires onAdShown and onAdClicked.
        native!!.recordImpression()
        native!!.recordClick()
        waitUntil("events") { events.size == 2 }
        assertEquals(listOf("shown", "clicked"), events)
    }

    @Test
    fun noFillAndServerErrorReachTheLogAndAppIdIsRequired() {
        // Both a null context and an empty app id fail with NullPointerException before any server
        // exists.
        assertThrows(NullPointerException::class.java) { Adivery.configure(null, "app-1") }
        assertThrows(NullPointerException::class.java) { Adivery.configure(app(), "") }
        val server = startSdk("[$unity]", "int-1" to unityAd("video"))
        val listener = RecordingListener()
        Adivery.addGlobalListener(listener)

        // A placement with no inventory reports the no-fill message through log.
        Adivery.prepareInterstitialAd(app(), "unknown")
        waitUntil("no fill") { listener.calls.isNotEmpty() }
        assertEquals(listOf("log:unknown:No Ad found to show"), listener.calls)

        // Makes the ad endpoint fail, so the next request ends in a network error.
        server.adsDown = true
        Adivery.prepareRewardedAd(app(), "int-1")
        waitUntil("server error") { listener.calls.size == 2 }
        assertEquals("log:int-1:Network error", listener.calls[1])
        // After this one failed request, failRate is asserted to be 1.
        assertEquals(1, failRate)
        assertFalse(Adivery.isLoaded("int-1"))
    }

    @Test
    fun cookiesSetByTheServerAreSentBackAndSurviveARestart() {
        val server = startSdk("[$unity]", "int-1" to unityAd("video"))
        Adivery.prepareInterstitialAd(app(), "int-1")
        waitUntil("loaded") { Adivery.isLoaded("int-1") }

        // The first ad request already carries the cookie, so it was set by an earlier response,
        // namely the installation request's.
        assertEquals("device=d1", server.requests(ADS).first().cookie)
        // A new PersistentCookieStore instance sees the same cookie, so it is read from storage
        // and not from one object's memory.
        assertEquals("device=d1", PersistentCookieStore(app()).get(URI(server.url)).joinToString())

        // An empty Set-Cookie beside a good one is skipped.
        val other = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Length -1 sends the 200 status with no response body.
        other.createContext("/") { it.responseHeaders.add("Set-Cookie", ""); it.responseHeaders.add("Set-Cookie", "ad=a1"); it.sendResponseHeaders(200, -1); it.close() }
        other.start()
        val url = "http://127.0.0.1:${other.address.port}"
        val connection = URL(url).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        // Reads the connection's Set-Cookie headers into the persistent store.
        CookieUtils.store(connection)
        other.stop(0)
        // Results are sorted before comparing; the ad server's device=d1 also comes back for this
        // server's URL on another port.
        assertEquals(listOf("ad=a1", "device=d1"), PersistentCookieStore(app()).get(URI(url)).map { it.toString() }.sorted())
    }
}
