/*
 * Connects the AppLovin MAX SDK to Adivery's network adapter contract for rewarded ads. initialize
 * builds the AppLovinSdk instance from the sdk_key parameter. createRewarded's loads and
 * setLoggingEnabled both check that lateinit field before they touch the SDK, so initialize has to
 * run first. Each load creates a MaxRewardedAd for the ad_unit_id and turns its listener events
 * into AdiveryRewardedCallback calls, handing back an AdiveryLoadedAd whose show plays the video.
 * The reward flag lives on the unified ad object; completion or reward events set it, and the
 * close reports it.
 */
package com.adivery.sdk.networks.applovin

import android.app.Activity
import android.content.Context
import com.adivery.sdk.AdRequest
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import org.json.JSONObject

internal class AppLovinAdapter : NetworkAdapter("APPLOVIN", "com.applovin.sdk.AppLovinSdk") {

    /**
     * Only initialize assigns this, and only when sdk_key is non-empty, so callers test
     * isInitialized instead of reading it directly.
     */
    lateinit var appLovinInstance: AppLovinSdk
    override fun initialize() {
        Logger.d("Applovin initialize called")
        // An absent or empty sdk_key leaves appLovinInstance unset. Every later load then does
        // nothing, and setLoggingEnabled returns at once.
        val key = params.optString("sdk_key", "")
        if (key.isEmpty()) return

        appLovinInstance = AppLovinSdk.getInstance(
            key, AppLovinSdkSettings(adivery.application),
            adivery.application
        )
        appLovinInstance.setMediationProvider("max")
        // The gdpr flag from NetworkAdapter is passed straight through as the user's consent
        // value.
        AppLovinPrivacySettings.setHasUserConsent(
                gdpr, adivery.activityMonitor.currentActivity)
        // The SDK is started last, after the mediation provider and consent are already set on it.
        appLovinInstance.initializeSdk()
    }

    override fun createRewarded(): UnifiedRewardedAd? {
        return object : UnifiedRewardedAd() {
            override fun load(context: Context, params: JSONObject, callback: AdiveryRewardedCallback) {
                // Cleared at each load so that a reward from an earlier show of this object does
                // not carry into the next close.
                this.isRewarded = false
                val unitId = params.optString("ad_unit_id") ?: return
                // MaxRewardedAd needs an Activity and a started SDK. With any other context, or
                // with no sdk_key, nothing loads and no callback fires.
                if (context is Activity && ::appLovinInstance.isInitialized) {
                    val rewardedAd = MaxRewardedAd.getInstance(unitId, appLovinInstance, context)
                    // Captured because inside the listener object below, this refers to the
                    // listener and not to the unified ad that holds isRewarded.
                    val unifiedAd = this
                    rewardedAd.setListener(object : MaxRewardedAdListener {
                        override fun onAdClicked(ad: MaxAd?) {
                            callback.onAdClicked()
                        }

                        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                            callback.onAdShowFailed("AppLovin show failed: ${error?.message}")
                        }

                        override fun onAdHidden(ad: MaxAd?) {
                            // The close is reported once the ad is dismissed, with the reward
                            // flag as the video left it.
                            callback.onAdClosed(unifiedAd.isRewarded)
                            // After the close, the unit's stream object is marked consumed; if
                            // getStream finds nothing, the ?. chain skips the call.
                            val stream = getStream(unitId)
                            stream?.stream?.onObjectConsumed()
                        }

                        override fun onAdDisplayed(ad: MaxAd?) {
                            callback.onAdShown()
                        }

                        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                            callback.onAdLoadFailed("AppLovin load failed: ${error?.message}")
                        }

                        override fun onAdLoaded(ad: MaxAd?) {
                            callback.onAdLoaded(object : AdiveryLoadedAd() {
                                override fun show() {
                                    // When isReady is false, show is dropped and no callback
                                    // reports it.
                                    if (rewardedAd.isReady) {
                                        rewardedAd.showAd()
                                    }
                                }
                            })
                        }

                        override fun onRewardedVideoStarted(ad: MaxAd?) {
                        }

                        // Either this event or onUserRewarded sets the flag, so the close reports
                        // true if at least one fired. Completion is also tracked as a complete
                        // event on the unit's stream.
                        override fun onRewardedVideoCompleted(ad: MaxAd?) {
                            unifiedAd.isRewarded = true
                            val stream = getStream(unitId)
                            stream?.network?.events?.trackEvent("complete")
                        }

                        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                            unifiedAd.isRewarded = true
                        }
                    })

                    // Results come back only through the listener set above, which is why it is
                    // attached before loadAd.
                    rewardedAd.loadAd()
                }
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
        // Android's JSONObject.getString throws JSONException when ad_unit_id is missing, unlike
        // the optString used in load.
        return network.params.getString("ad_unit_id")
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        // Before initialize has set the instance, the call is dropped rather than saved for later.
        if (!::appLovinInstance.isInitialized) return
        appLovinInstance.settings.isVerboseLogging = enabled
    }
}
