/*
 * Drives the SDK's own ADIVERY network end to end: an HTML bundle, icon, image and video are
 * served by the local server and shown in an AdSandbox. Interstitial and rewarded ads open
 * AdActivity, app-open ads appear as a window overlay, and banner and native ads come back through
 * callbacks. Tests simulate the user by calling the sandbox's JavaScript bridge or the video
 * player's listeners, then check listener calls and the tracking URLs the server received. start()
 * registers the served files after configuration, and the SDK only fetches them once an ad loads.
 */
package com.adivery.sdk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adivery.sdk.networks.adivery.AdActivity
import com.adivery.sdk.networks.adivery.AdSandbox
import com.adivery.sdk.networks.adivery.cache.CacheService
import com.adivery.server.LocalAdServer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class AdiveryNetworkTest {
    /**
     * Real PNG bytes read from the module's resources, so icon and image can be decoded; the path
     * is relative to the working directory.
     */
    private val png = File("src/main/res/drawable/adivery_ic_star.png").readBytes()

    /** An own-network ad with the given media and config; {server} is the local ad server. */
    private fun ad(placement: String, media: String = ICON_AND_IMAGE, config: String = "") = placement to """[{"id":"ADIVERY",
        "bundle":"{server}/files/ad.html","media":[$media],"events":{"fill":["{server}/events/fill"]},
        "config":{"landing_url":"https://shop.example/bread","headline":"Fresh bread","call_to_action":"Buy","advertiser":"Bakery",
        "description":"Baked today","events":{"impression":["{server}/events/impression"],"click":["{server}/events/click"],
        "complete":["{server}/events/complete"],"skip":["{server}/events/skip"],"error":["{server}/events/error"]}$config}}]"""

    private fun start(vararg inventory: Pair<String, String>): LocalAdServer {
        // Configures one ADIVERY network, and the inventory ads refer to the files registered
        // below through {server}.
        val server = startSdk("""[{"id":"ADIVERY"}]""", *inventory)
        server.files["/files/ad.html"] = "<html><body>Fresh bread</body></html>".toByteArray()
        server.files["/files/icon.png"] = png
        server.files["/files/image.png"] = png
        // 64 bytes with values 0 to 63, served as the ad's mp4.
        server.files["/files/ad.mp4"] = ByteArray(64) { it.toByte() }
        return server
    }

    /** The device starts the AdActivity that the SDK asked for. */
    private fun startedAdActivity(): Activity {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the loop keeps the first non-null
        // one.
        waitUntil("AdActivity started") { shadowOf(app()).nextStartedActivity?.also { intent = it } != null }
        assertEquals(AdActivity::class.java.name, intent!!.component!!.className)
        // AdActivity is built from the SDK's own intent, so it reads the ad that showAd chose.
        return Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
    }

    /**
     * The interface named AdiveryBridge on the sandbox's WebView is what the bundle's script would
     * call.
     */
    private fun bridge(sandbox: View) = shadowOf((sandbox as AdSandbox).webView).getJavascriptInterface("AdiveryBridge") as AdSandbox.Bridge

    /**
     * The sandbox is the first child of the activity's content view.
     */
    private fun sandboxOf(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    @Test
    fun interstitialShowsInAdActivityAndTracksImpressionClickAndClose() {
        val server = start(ad("int-a"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("int-a", listener)
        Adivery.prepareInterstitialAd(app(), "int-a")
        waitUntil("loaded") { Adivery.isLoaded("int-a") }
        Adivery.showAd("int-a")
        val activity = startedAdActivity()
        val bridge = bridge(sandboxOf(activity))

        // Two impressions are sent, but the server is later asked to have received exactly one
        // impression event.
        bridge.impression()
        bridge.impression()
        bridge.click()
        // The click has already started the landing-page intent, which is taken here before close.
        val landing = shadowOf(app()).nextStartedActivity
        bridge.close()
        waitUntil("closed") { listener.calls.any { it.startsWith("interstitialClosed") } }

        assertEquals(listOf("interstitialLoaded:int-a", "interstitialShown:int-a", "interstitialClicked:int-a", "interstitialClosed:int-a"), listener.calls.take(4))
        assertEquals(Intent.ACTION_VIEW, landing.action)
        assertEquals("https://shop.example/bread", landing.dataString)
        // Closing through the bridge finishes AdActivity.
        assertTrue(activity.isFinishing)
        waitUntil("events") { server.requests("/events/impression").size == 1 && server.requests("/events/click").size == 1 }
    }

    @Test
    fun rewardedVideoRewardsWhenPlayedToTheEndAndNotWhenSkippedOrFailed() {
        // Adds a video media entry to the icon and image, so the rewarded ad plays the mp4.
        val server = start(ad("rew-a", "$ICON_AND_IMAGE,{\"id\":\"video\",\"url\":\"{server}/files/ad.mp4\"}"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("rew-a", listener)
        Adivery.prepareRewardedAd(app(), "rew-a")
        // One show per ending. After each close the SDK loads the placement again, so the next
        // iteration first waits for isLoaded.
        for (ending in listOf("complete", "skip", "error")) {
            waitUntil("loaded before $ending") { Adivery.isLoaded("rew-a") }
            Adivery.showAd("rew-a")
            val activity = startedAdActivity()
            val video = shadowOf(activity.findViewById<android.widget.VideoView>(R.id.adivery_video_player))
            // The player reads a cached file whose name ends in ".0", not the server URL.
            assertTrue(video.videoPath.endsWith(".0"))
            // Moves the activity's looper clock 100 ms forward before the ending is triggered.
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))
            when (ending) {
                "complete" -> video.onCompletionListener.onCompletion(null)
                "skip" -> activity.findViewById<View>(R.id.adivery_close_button)!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
                else -> video.onErrorListener.onError(null, 1, 0)
            }
            bridge(sandboxOf(activity)).close()
            waitUntil("closed after $ending") { listener.calls.any { it.startsWith("rewardedClosed") } }
            // The reward flag is true only for "complete"; skipping and a player error both close
            // with false.
            assertEquals(ending, "rewardedClosed:rew-a:${ending == "complete"}", listener.calls.first { it.startsWith("rewardedClosed") })
            assertTrue(activity.isFinishing)
            // Cleared so that the next iteration finds its own rewardedClosed call.
            listener.calls.clear()
        }
        assertEquals(1, server.requests("/events/complete").size)
        assertEquals(1, server.requests("/events/skip").size)
        // Only the error event is waited for, since it may arrive after complete and skip are
        // counted.
        waitUntil("error event") { server.requests("/events/error").size == 1 }
    }

    @Test
    fun bannerIsASandboxSizedFromBannerSizeAndNeedsABundle() {
        // ban-none has no bundle, so its load fails.
        start(ad("ban-a"), "ban-none" to """[{"id":"ADIVERY","media":[],"config":{"landing_url":"https://shop.example"}}]""")
        var banner: View? = null
        var failure: String? = null
        // For ban-a, width -1 and height -2 come out below as the full screen width and 50 dp.
        Adivery.requestBannerAd(app(), "ban-a", BannerSize(-1, -2), object : AdiveryBannerCallback() {
            override fun onAdLoaded(adView: View) {
                banner = adView
            }
        })
        Adivery.requestBannerAd(app(), "ban-none", BannerSize(320, 50), object : AdiveryBannerCallback() {
            override fun onAdLoadFailed(reason: String) {
                failure = reason
            }
        })
        // The only network's failure is reported at once, without waiting for the stream's retry.
        waitUntil("banner and failure") { banner != null && failure != null }

        val sandbox = (banner as FrameLayout).getChildAt(0)
        val metrics = app().resources.displayMetrics
        assertTrue(sandbox is AdSandbox)
        assertEquals(metrics.widthPixels, sandbox.layoutParams.width)
        // 50 dp to pixels: at 160 dpi this is 50 px, at 320 dpi it is 100 px.
        assertEquals((50 * metrics.densityDpi / 160f).toInt(), sandbox.layoutParams.height)
        // The failure text is the network key, "load failed:" and the reason.
        assertEquals("ADIVERY load failed: No Ad found to show", failure)
    }

    @Test
    fun nativeAdCarriesTheServedContentAndRecordsImpressionAndClick() {
        // nat-bad is the same ad without its headline, which makes its load fail.
        val server = start(ad("nat-a"), "nat-bad" to ad("x").second.replace("\"headline\":\"Fresh bread\",", ""))
        val events = mutableListOf<String>()
        var native: NativeAd? = null
        val callback = object : AdiveryNativeCallback() {
            override fun onAdLoaded(ad: NativeAd) {
                native = ad
            }

            override fun onAdLoadFailed(reason: String) {
                events += reason
            }

            override fun onAdShown() {
                events += "shown"
            }

            override fun onAdClicked() {
                events += "clicked"
            }
        }
        Adivery.requestNativeAd(app(), "nat-a", callback)
        Adivery.requestNativeAd(app(), "nat-bad", callback)
        waitUntil("native and failure") { native != null && events.isNotEmpty() }
        val ad = native!!

        assertEquals(listOf("Fresh bread", "Baked today", "Bakery", "Buy"), listOf(ad.getHeadline(), ad.getDescription(), ad.getAdvertiser(), ad.getCallToAction()))
        assertNotNull(ad.getIcon())
        assertNotNull(ad.getImage())
        ad.recordImpression()
        ad.recordClick()
        waitUntil("callbacks") { events.size == 3 }
        // The failure comes first, as "Internal error.", followed by the callbacks fired by
        // recordImpression and recordClick.
        assertEquals(listOf("ADIVERY load failed: Internal error.", "shown", "clicked"), events)
        // The native click opens the landing URL.
        assertEquals("https://shop.example/bread", shadowOf(app()).nextStartedActivity.dataString)
        waitUntil("events") { server.requests("/events/impression").size == 1 && server.requests("/events/click").size == 1 }
    }

    @Test
    fun appOpenAdShowsAsAnOverlayReportsItsClickAndIsRemovedOnClose() {
        start(ad("open-a"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val listener = RecordingListener()
        Adivery.addPlacementListener("open-a", listener)
        Adivery.prepareAppOpenAd(activity, "open-a")
        waitUntil("loaded") { Adivery.isLoaded("open-a") }
        // The app-open ad is shown on the given activity rather than in AdActivity.
        Adivery.showAppOpenAd(activity, "open-a")
        waitUntil("shown") { listener.calls.size == 2 }
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(100))

        // The overlay is the last view added to the activity's window manager.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()
        assertTrue(overlay.isAttachedToWindow)
        // The sandbox's parent sits inside the adivery_ad_layout view of the overlay.
        val sandbox = overlay.findViewById<ViewGroup>(R.id.adivery_ad_layout)!!.getChildAt(0) as ViewGroup
        bridge(sandbox.getChildAt(0)).run { click(); close() }
        waitUntil("clicked and closed") { listener.calls.size == 4 }

        assertEquals(listOf("appOpenLoaded:open-a", "appOpenShown:open-a", "appOpenClicked:open-a", "appOpenClosed:open-a"), listener.calls)
        // Closing removes the overlay from the window.
        assertFalse(overlay.isAttachedToWindow)
    }

    @Test
    fun bundleAndMediaAreCachedOnDiskAndNotDownloadedAgain() {
        val server = start(ad("ban-a"))
        var loaded = 0
        // Two banner requests in a row, each waited for, so the second can be served from the
        // cache of the first.
        repeat(2) {
            Adivery.requestBannerAd(app(), "ban-a", BannerSize(320, 50), object : AdiveryBannerCallback() {
                override fun onAdLoaded(adView: View) {
                    loaded++
                }
            })
            waitUntil("banner ${it + 1}") { loaded == it + 1 }
        }

        val bundle = "${server.url}/files/ad.html"
        // Bundle and icon were each fetched from the server once across both loads.
        assertEquals(1, server.requests("/files/ad.html").size)
        assertEquals(1, server.requests("/files/icon.png").size)
        // The disk cache is keyed by the file's URL and returns the served bundle.
        assertEquals("<html><body>Fresh bread</body></html>", CacheService.getInputStreamFromDiskCache(bundle)!!.reader().readText())
        assertTrue(CacheService.getFilePathDiskCache(bundle)!!.endsWith(".0"))
    }

    private companion object {
        /**
         * Icon and image media entries that the ads of this class reuse.
         */
        const val ICON_AND_IMAGE = """{"id":"icon","url":"{server}/files/icon.png"},{"id":"image","url":"{server}/files/image.png"}"""
    }
}
