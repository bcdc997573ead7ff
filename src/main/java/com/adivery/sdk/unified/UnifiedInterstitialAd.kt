/*
 * Adapts an interstitial load to the AdLoader life cycle. The relay callback forwards loaded,
 * shown, clicked, closed and show-failed events to the caller only while the loader is active.
 * Load failures are handled differently, going to the loader and not to the caller.
 */
package com.adivery.sdk.unified

import android.content.Context
import com.adivery.sdk.AdiveryInterstitialCallback
import com.adivery.sdk.AdiveryLoadedAd
import org.json.JSONObject

internal abstract class UnifiedInterstitialAd : UnifiedAd<AdiveryInterstitialCallback>() {

    override fun createLoader(context: Context, params:JSONObject, callback: AdiveryInterstitialCallback): AdLoader {
        return AdLoader { adLoader ->
            load(context, params, object : AdiveryInterstitialCallback() {
                // A show failure is forwarded without failing the loader, so a later close still
                // reaches the caller.
                override fun onAdShowFailed(reason: String) {
                    if (adLoader.isActive) {
                        callback.onAdShowFailed(reason)
                    }
                }

                // The caller's onAdLoadFailed is not called; the failure reaches it only through
                // the loader's own failure callback, which also makes the loader inactive.
                override fun onAdLoadFailed(reason: String) {
                    if (adLoader.isActive) {
                        adLoader.onFailed(reason)
                    }
                }

                // The ad is forwarded before the loader is notified, and the loader stays active
                // so show events keep flowing.
                override fun onAdLoaded(ad: AdiveryLoadedAd) {
                    if (adLoader.isActive) {
                        callback.onAdLoaded(ad)
                        adLoader.onSucceeded()
                    }
                }

                override fun onAdClosed() {
                    if (adLoader.isActive) {
                        callback.onAdClosed()
                    }
                }

                override fun onAdShown() {
                    if (adLoader.isActive) {
                        callback.onAdShown()
                    }
                }

                override fun onAdClicked() {
                    if (adLoader.isActive) {
                        callback.onAdClicked()
                    }
                }
            })
        }
    }

}
