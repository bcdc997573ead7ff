/*
 * Checks each third-party network adapter against the test hooks of its SDK: loading, showing,
 * rewarding and the tracking events sent to the local server. Every network gets its own placement
 * whose inventory entry lists fill, no_fill and complete URLs. The tests also cover Chartboost's
 * handling of a tap and of several loads, AppLovin's early close and missing sdk_key, and AdMob's
 * interstitial and no-fill cases.
 */
package com.adivery.sdk

import android.app.Activity
import android.os.Looper
import com.applovin.mediation.ads.MaxRewardedAd
import com.chartboost.sdk.Chartboost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThirdPartyNetworksTest {
    /**
     * A getter, so each access builds a new Activity.
     */
    private val activity get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Placement-to-inventory pair for one network ad whose event URLs end in the placement name,
     * so events can be counted per placement.
     */
    private fun ad(key: String, params: String, placement: String) =
        placement to """[{"id":"$key",$params,"events":{"fill":["{server}/events/fill-$placement"],"no_fill":["{server}/events/no_fill-$placement"],"complete":["{server}/events/complete-$placement"]}}]"""

    @Test
    fun eachRewardedNetworkLoadsShowsAndRewards() {
        // mapOf keeps insertion order, so the networks are exercised in the listed order.
        val ads = mapOf(
            "ADMOB" to """"ad_unit_id":"admob-r"""",
            "APPLOVIN" to """"ad_unit_id":"max-r"""",
            "CHARTBOOST" to """"ad_unit_id":"cb-r"""",
            "VUNGLE" to """"placement_id":"vungle-r"""",
            "ADCOLONY" to """"zone_id":"zone-r"""",
            "MBridge" to """"ad_unit_id":"mb-r","placement_id":"mb-r","unit_id":"u-r"""",
        )
        // All six networks are configured at once, so startSdk waits for six adapters.
        val server = startSdk(
            """[{"id":"ADMOB","app_id":"a"},{"id":"APPLOVIN","sdk_key":"k"},{"id":"CHARTBOOST","app_id":"c","signature_id":"s"},
               {"id":"VUNGLE","app_id":"v"},{"id":"ADCOLONY","app_id":"ac","zone_ids":["zone-r"]},{"id":"MBridge","app_id":"m","app_key":"k"}]""",
            *ads.map { (key, params) -> ad(key, params, "rew-$key") }.toTypedArray()
        )
        // Reads the getter once, so every network shows on the same activity.
        val activity = activity
        for (key in ads.keys) {
            val listener = RecordingListener()
            Adivery.addPlacementListener("rew-$key", listener)
            Adivery.prepareRewardedAd(activity, "rew-$key")
            waitUntil("$key loaded") { Adivery.isLoaded("rew-$key") }
            Adivery.showAd("rew-$key")
            waitUntil("$key closed") { listener.calls.any { it.startsWith("rewardedClosed") } }

            // No click is simulated, so the first three calls end with a rewarded close.
            assertEquals(key, listOf("rewardedLoaded:rew-$key", "rewardedShown:rew-$key", "rewardedClosed:rew-$key:true"), listener.calls.take(3))
            assertEquals(key, 1, server.requests("/events/fill-rew-$key").size)
            // Every network but ADCOLONY is expected to request its complete URL.
            if (key != "ADCOLONY") waitUntil("$key complete") { server.requests("/events/complete-rew-$key").size == 1 }
        }
    }

    @Test
    fun chartboostKeepsTheFirstLoadsDelegateAndATapDoesNotCloseTheVideo() {
        startSdk("""[{"id":"CHARTBOOST","app_id":"c","signature_id":"s"}]""",
            ad("CHARTBOOST", """"ad_unit_id":"cb-a"""", "rew-a"), ad("CHARTBOOST", """"ad_unit_id":"cb-b"""", "rew-b"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("rew-a", listener)
        Adivery.prepareRewardedAd(activity, "rew-a")
        waitUntil("first loaded") { Adivery.isLoaded("rew-a") }
        // Loading a second Chartboost placement must not replace the delegate that rew-a
        // registered.
        Adivery.prepareRewardedAd(activity, "rew-b")
        waitUntil("second loaded") { Adivery.isLoaded("rew-b") }

        // The tap is set up for cb-a before the show; it is reported as a click, and the ad still
        // closes rewarded.
        Chartboost.userTaps("cb-a")
        Adivery.showAd("rew-a")
        waitUntil("closed") { listener.calls.any { it.startsWith("rewardedClosed") } }
        assertEquals(listOf("rewardedLoaded:rew-a", "rewardedShown:rew-a", "rewardedClicked:rew-a", "rewardedClosed:rew-a:true"), listener.calls.take(4))
    }

    @Test
    fun appLovinReportsAnEarlyCloseUnrewardedAndLoadsNothingWithoutSdkKey() {
        startSdk("""[{"id":"APPLOVIN","sdk_key":"k"}]""", ad("APPLOVIN", """"ad_unit_id":"max-e"""", "rew-1"))
        val listener = RecordingListener()
        Adivery.addPlacementListener("rew-1", listener)
        Adivery.prepareRewardedAd(activity, "rew-1")
        waitUntil("loaded") { Adivery.isLoaded("rew-1") }
        // Set up before the show, so the ad closes early and the reward flag is false.
        MaxRewardedAd.userClosesEarly("max-e")
        Adivery.showAd("rew-1")
        waitUntil("closed") { listener.calls.any { it.startsWith("rewardedClosed") } }
        assertEquals(listOf("rewardedLoaded:rew-1", "rewardedShown:rew-1", "rewardedClosed:rew-1:false"), listener.calls.take(3))

        // Reconfigures with an APPLOVIN entry that has no sdk_key.
        val server = startSdk("""[{"id":"APPLOVIN"}]""", ad("APPLOVIN", """"ad_unit_id":"max-n"""", "rew-2"))
        Adivery.prepareRewardedAd(activity, "rew-2")
        waitUntil("ad request") { server.requests(ADS).isNotEmpty() }
        // The ad request was made, and 20 idle rounds give a load time to arrive before asserting
        // that none did.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(Adivery.isLoaded("rew-2"))
    }

    @Test
    fun adMobInterstitialShowsAndAnEmptyUnitIsNoFill() {
        val server = startSdk("""[{"id":"ADMOB","app_id":"a"}]""",
            ad("ADMOB", """"ad_unit_id":"admob-i"""", "int-1"), ad("ADMOB", "\"ad_unit_id\":\"\"", "int-2"))
        val listener = RecordingListener()
        Adivery.addGlobalListener(listener)
        Adivery.prepareInterstitialAd(app(), "int-1")
        waitUntil("loaded") { Adivery.isLoaded("int-1") }
        Adivery.showAd("int-1")
        waitUntil("closed") { listener.calls.size >= 3 }
        assertEquals(listOf("interstitialLoaded:int-1", "interstitialShown:int-1", "interstitialClosed:int-1"), listener.calls.take(3))

        Adivery.prepareInterstitialAd(app(), "int-2")
        waitUntil("no fill") { listener.calls.any { it.startsWith("log:int-2") } }
        // The log shows the empty unit id quoted as ''.
        assertEquals("log:int-2:ADMOB load failed: AdMob: No fill for ad unit ''", listener.calls.first { it.startsWith("log:int-2") })
        // The failed load also requests the no_fill URL.
        waitUntil("no_fill event") { server.requests("/events/no_fill-int-2").size == 1 }
    }
}
