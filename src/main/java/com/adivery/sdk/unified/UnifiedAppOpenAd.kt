/*
 * Adapts an app-open load to the AdLoader life cycle. createLoader returns a loader whose task
 * runs load with a relay callback, and that relay forwards each event to the caller only while the
 * loader is active. Once the loader fails, every later event is dropped.
 */
package com.adivery.sdk.unified

import android.content.Context
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AppOpenCallback
import org.json.JSONObject

abstract class UnifiedAppOpenAd : UnifiedAd<AppOpenCallback>() {
    override fun createLoader(context: Context, params: JSONObject, callback: AppOpenCallback): AdLoader {
        return AdLoader { adLoader ->
            load(context, params, object : AppOpenCallback() {

                // Unlike the banner, interstitial and native wrappers, a show failure here also
                // fails the loader, so close, shown and click events after it are dropped.
                override fun onAdShowFailed(reason: String) {
                    if (adLoader.isActive) {
                        callback.onAdShowFailed(reason)
                        adLoader.onFailed(reason)
                    }
                }

                // The caller hears of the load failure first, and then the loader is failed and
                // made inactive.
                override fun onAdLoadFailed(reason: String) {
                    if (adLoader.isActive) {
                        callback.onAdLoadFailed(reason)
                        adLoader.onFailed(reason)
                    }
                }

                // Success forwards the ad and notifies the loader. isActive stays true, so the
                // show, click and close events that follow still get through.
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
