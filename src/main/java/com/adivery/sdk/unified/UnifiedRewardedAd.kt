/*
 * Adapts a rewarded ad's loading to the SDK's loader model: createLoader wraps the caller's
 * callback so load and display events from load reach the caller only while the AdLoader is
 * active. A successful load goes to the caller before the loader is marked succeeded, while a
 * failed load goes to the loader alone.
 */
package com.adivery.sdk.unified

import android.content.Context
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import org.json.JSONObject

abstract class UnifiedRewardedAd : UnifiedAd<AdiveryRewardedCallback>() {

    var isRewarded = false

    override fun createLoader(context: Context, params: JSONObject, callback: AdiveryRewardedCallback): AdLoader {
        return AdLoader { adLoader ->
            // Events are forwarded only while this loader is still active
            load(context, params, object : AdiveryRewardedCallback() {
                override fun onAdLoaded(ad: AdiveryLoadedAd) {
                    if (adLoader.isActive) {
                        callback.onAdLoaded(ad)
                        // Runs after the caller has received the ad, so the loader records success
                        // only once delivery has happened.
                        adLoader.onSucceeded()
                    }
                }

                override fun onAdLoadFailed(reason: String) {
                    if (adLoader.isActive)
                        // The caller's onAdLoadFailed is not invoked here; the reason goes only to
                        // the loader.
                        adLoader.onFailed(reason)
                }

                override fun onAdShown() {
                    if (adLoader.isActive)
                        callback.onAdShown()
                }

                override fun onAdShowFailed(reason: String) {
                    if (adLoader.isActive)
                        callback.onAdShowFailed(reason)
                }

                override fun onAdClosed(rewarded: Boolean) {
                    if (adLoader.isActive)
                        callback.onAdClosed(rewarded)
                }

                override fun onAdClicked() {
                    if (adLoader.isActive)
                        callback.onAdClicked()
                }
            })
        }
    }
}
