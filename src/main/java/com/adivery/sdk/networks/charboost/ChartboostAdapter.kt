/*
 * Connects the Chartboost SDK's static rewarded-video API to Adivery's per-load callbacks.
 * initialize records consent, starts Chartboost with app_id and signature_id, and turns on
 * prefetching and auto-caching. Each rewarded load stores a delegate for its location in the
 * delegates map, installs the single forwarding delegate with Chartboost, and asks Chartboost to
 * cache that location's video. Chartboost events then reach the forwarder, which hands them to the
 * delegate stored under the event's location, and that delegate passes them on to the load's
 * AdiveryRewardedCallback. The reward flag sits on the unified ad and is read when the video
 * closes.
 */
package com.adivery.sdk.networks.charboost

import android.content.Context
import com.adivery.sdk.AdRequest
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.d_2
import com.chartboost.sdk.f.a_2
import org.json.JSONObject

internal class ChartboostAdapter : NetworkAdapter("CHARTBOOST", "com.chartboost.sdk.Chartboost") {
    /**
     * Chartboost has one static delegate, so this one passes each event on to the load of its
     * location.
     */
    private val delegates = HashMap<String?, d_2>()
    /**
     * Each handler looks up the delegate for the event's location and passes the same arguments
     * on; there is no handler here for dismiss.
     */
    private val delegate = object : d_2() {
        override fun didCacheRewardedVideo(location: String?) { delegates[location]?.didCacheRewardedVideo(location) }
        override fun didClickRewardedVideo(location: String?) { delegates[location]?.didClickRewardedVideo(location) }
        override fun didCloseRewardedVideo(location: String?) { delegates[location]?.didCloseRewardedVideo(location) }
        override fun didCompleteRewardedVideo(location: String?, reward: Int) { delegates[location]?.didCompleteRewardedVideo(location, reward) }
        override fun didDisplayRewardedVideo(location: String?) { delegates[location]?.didDisplayRewardedVideo(location) }
        override fun didFailToLoadRewardedVideo(location: String?, error: com.chartboost.sdk.g.a_2.b_2?) { delegates[location]?.didFailToLoadRewardedVideo(location, error) }
    }

    override fun initialize() {
        Logger.d("chartoost initialize called")
        // Consent is set only when gdpr is true; a false flag makes no call at all.
        if (gdpr) {
            Chartboost.setPIDataUseConsent(
                    adivery.application,
                    Chartboost.c_2.YES_BEHAVIORAL
            )
        }
        // getString throws JSONException if app_id or signature_id is missing, and initialize then
        // stops before the settings below are applied.
        Chartboost.startWithAppId(
                adivery.application,
                params.getString("app_id"),
                params.getString("signature_id")
        )
        Chartboost.setShouldPrefetchVideoContent(true)
        Chartboost.setAutoCacheAds(true)
        Chartboost.setLoggingLevel(a_2.a_3.ALL)
    }

    override fun createRewarded(): UnifiedRewardedAd? {
        return object : UnifiedRewardedAd() {
            override fun load(context: Context, params: JSONObject, callback: AdiveryRewardedCallback) {
                val rewardedAd = this
                // optString returns an empty string for a missing key, and the load then returns
                // with no callback.
                val adUnitId = params.optString("ad_unit_id")
                if (adUnitId.isEmpty()) return
                // A later load of the same location replaces this delegate; other locations keep
                // theirs.
                delegates[adUnitId] = object : d_2() {
                    override fun didCacheRewardedVideo(location: String?) {
                        // Each handler also compares the location with adUnitId, so only this
                        // location's events reach this load's callback.
                        if (location == adUnitId) {
                            callback.onAdLoaded(object : AdiveryLoadedAd() {
                                override fun show() {
                                    // If Chartboost no longer has a video for this location, show
                                    // does nothing and no callback reports it.
                                    if (Chartboost.hasRewardedVideo(location))
                                        Chartboost.showRewardedVideo(location)
                                }
                            })
                        }
                    }

                    override fun didClickRewardedVideo(location: String?) {
                        if (location == adUnitId) {
                            callback.onAdClicked()
                        }
                    }

                    override fun didCloseRewardedVideo(location: String?) {
                        if (location == adUnitId)
                            // Reports whatever isRewarded holds at close time;
                            // didCompleteRewardedVideo is the only place in this file that sets
                            // it.
                            callback.onAdClosed(rewardedAd.isRewarded)
                    }

                    override fun didCompleteRewardedVideo(location: String?, reward: Int) {
                        if (location == adUnitId) {
                            // The reward amount is not passed on; only the fact of completion is
                            // recorded, and a complete event is tracked on the unit's stream.
                            rewardedAd.isRewarded = true
                            val stream = getStream(adUnitId)
                            stream?.network?.events?.trackEvent("complete")
                        }
                    }

                    override fun didDisplayRewardedVideo(location: String?) {
                        if (location == adUnitId) {
                            callback.onAdShown()
                            val stream = getStream(adUnitId)
                            // Besides onAdShown, the display is tracked as an impression event on
                            // the unit's stream when one exists.
                            stream?.network?.events?.trackEvent("impression")
                        }
                    }

                    override fun didFailToLoadRewardedVideo(location: String?, error: com.chartboost.sdk.g.a_2.b_2?) {
                        if (location == adUnitId) {
                            // The error goes to the callback in its string form, which is "null"
                            // when no error object is given, and the stream is told that the fetch
                            // failed.
                            callback.onAdLoadFailed("$error")
                            val stream = getStream(adUnitId)
                            stream?.stream?.onFetchError()
                        }
                    }

                    // The forwarder has no dismiss handler, so this method is never reached
                    // through it.
                    override fun didDismissRewardedVideo(location: String?) {

                    }
                }
                // The same forwarder object is set on every load, so delegates from earlier loads
                // stay reachable through the map. It is set before caching so that cache events
                // have somewhere to go.
                Chartboost.setDelegate(delegate)
                // The outcome arrives later through didCacheRewardedVideo or
                // didFailToLoadRewardedVideo for this location.
                Chartboost.cacheRewardedVideo(adUnitId)
            }
        }
    }

    override fun fetchAd(context: Context, adivery: AdiveryImpl, placementId: String, placementType: String): Task<AdRequest.AdResponse> {
        // The task supplies null, so a fetch through this adapter yields no AdResponse.
        return Task.supplyAsync<AdRequest.AdResponse> {
            return@supplyAsync null
        }
    }

    override fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String {
        // getString throws JSONException when ad_unit_id is missing, whereas load only skips the
        // request.
        return network.params.getString("ad_unit_id")
    }

    /**
     * Left empty: Chartboost keeps the logging level that initialize set, whatever value is passed
     * here.
     */
    override fun setLoggingEnabled(enabled: Boolean) {
    }
}
