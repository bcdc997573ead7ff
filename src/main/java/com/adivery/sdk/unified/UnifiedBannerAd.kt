/*
 * Adapts a banner load to the AdLoader life cycle: the relay callback forwards the loaded view and
 * clicks to the caller only while the loader is active.
 */
package com.adivery.sdk.unified

import android.content.Context
import android.view.View
import com.adivery.sdk.AdiveryBannerCallback
import org.json.JSONObject

internal abstract class UnifiedBannerAd : UnifiedAd<AdiveryBannerCallback>() {

    override fun createLoader(context: Context, params: JSONObject, callback: AdiveryBannerCallback): AdLoader {
        return AdLoader { adLoader ->
            load(context, params, object : AdiveryBannerCallback() {
                // A show failure is forwarded but leaves the loader active, so later clicks still
                // pass.
                override fun onAdShowFailed(reason: String) {
                    if (adLoader.isActive) {
                        callback.onAdShowFailed(reason)
                    }
                }

                // A load failure goes only to the loader's own failure callback. The caller's
                // onAdLoadFailed is never called from here.
                override fun onAdLoadFailed(reason: String) {
                    if (adLoader.isActive) {
                        adLoader.onFailed(reason)
                    }
                }

                // The view goes to the caller before the loader learns of the success.
                override fun onAdLoaded(adView: View) {
                    if (adLoader.isActive) {
                        callback.onAdLoaded(adView)
                        adLoader.onSucceeded()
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
