/*
 * Bridges AdColony into the SDK's network adapter model. initialize configures AdColony with the
 * app and zone ids from the adapter params. createRewarded builds rewarded ads on AdColony
 * interstitial requests: each load requests one zone and maps the listener's events onto
 * AdiveryRewardedCallback calls. The loaded ad's show registers the reward listener and plays the
 * interstitial, and the reward flag that listener sets is read when the ad closes.
 */
package com.adivery.sdk.networks.adcolony

import android.content.Context
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.adivery.sdk.AdRequest.AdNetwork
import com.adivery.sdk.AdRequest.AdResponse
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedRewardedAd
import org.json.JSONObject

internal class AdColonyAdapter : NetworkAdapter("ADCOLONY", "com.adcolony.sdk.AdColony") {

    override fun initialize() {
        Logger.d("adcolony initialize called")
        val options = AdColonyAppOptions()
            .setKeepScreenOn(true)
        // The user id is forwarded only when it is set and non-empty.
        adivery.userId?.takeIf { it.isNotEmpty() }?.let { options.setUserID(adivery.userId) }
        options.setPrivacyFrameworkRequired("GDPR", gdpr)
        // Consent is sent as "1" when gdpr is true and "0" otherwise, matching the framework flag
        // set just above.
        options.setPrivacyConsentString("GDPR", if (gdpr) "1" else "0")
        val appId = params.optString("app_id", "")
        val zoneIds = params.optJSONArray("zone_ids").toStringArray()
        // Without an app id or at least one zone id, AdColony is never configured and the method
        // returns quietly.
        if (appId.isEmpty() || zoneIds.isEmpty()) {
            return
        }
        AdColony.configure(adivery.application, options, appId, *zoneIds)
    }

    override fun createRewarded(): UnifiedRewardedAd = object : UnifiedRewardedAd() {

        override fun load(context: Context, params: JSONObject, callback: AdiveryRewardedCallback) {
            val zoneId = params.optString("zone_id", "")
            // A missing zone_id ends the load at once, without calling any callback method.
            if (zoneId.isEmpty()) return
            val rewardedAd = this
            AdColony.requestInterstitial(zoneId, object : AdColonyInterstitialListener() {

                override fun onRequestNotFilled(zone: AdColonyZone?) {
                    callback.onAdLoadFailed("AdColony: No Fill")
                }

                override fun onRequestFilled(interstitial: AdColonyInterstitial?) {
                    callback.onAdLoaded(object : AdiveryLoadedAd() {
                        override fun show() {
                            // The reward listener is registered on AdColony itself, so it is set
                            // at show: the next ad's load must not replace it. It marks this ad,
                            // captured above because inside the listener `this` means the listener.
                            AdColony.setRewardListener { rewardedAd.isRewarded = true }
                            interstitial?.show()
                        }
                    })
                }

                override fun onOpened(interstitial: AdColonyInterstitial?) {
                    callback.onAdShown()
                }

                override fun onClicked(interstitial: AdColonyInterstitial?) {
                    callback.onAdClicked()
                }

                override fun onClosed(interstitial: AdColonyInterstitial?) {
                    // Passes whatever the reward listener left in isRewarded, so the reward
                    // outcome is only decided at close time.
                    callback.onAdClosed(rewardedAd.isRewarded)
                }
            })
        }

    }

    override fun setLoggingEnabled(enabled: Boolean) {
    }

    override fun getPlacementId(placementId: String, network: AdNetwork): String {
        // optString without a default gives an empty string for a missing key, so params without
        // zone_id and a placementId of "p1" return "p1".
        return params.optString("zone_id").ifEmpty { placementId }
    }

    override fun fetchAd(
        context: Context,
        adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<AdResponse> {
        return Task.supplyAsync<AdResponse> { null }
    }
}
