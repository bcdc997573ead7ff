/*
 * Passes interstitial events to the app's callback inside onUiThread and applies a per-placement
 * impression cap through ImpressionCapManager. The app does not receive the network's loaded ad.
 * It receives a wrapper whose show asks the manager first, and each onAdShown is recorded for
 * placementId.
 */
package com.adivery.sdk

internal class MainThreadInterstitialCallbackWrapper(val placementId: String, val manager: ImpressionCapManager, private val callback: AdiveryInterstitialCallback) : AdiveryInterstitialCallback() {

    override fun onAdClicked() {
        onUiThread { callback.onAdClicked() }
    }

    override fun onAdClosed() {
        onUiThread { callback.onAdClosed() }
    }

    override fun onAdLoadFailed(reason: String) {
        onUiThread { callback.onAdLoadFailed(reason) }
    }

    override fun onAdLoaded(loadedAd: AdiveryLoadedAd) {
        super.onAdLoaded(loadedAd)
        onUiThread {
            callback.onAdLoaded(object : AdiveryLoadedAd() {
                override fun show() {
                    if (manager.canShowAd(placementId)) {
                        loadedAd.show()
                    } else {
                        // A blocked show goes through this wrapper's own onAdShowFailed, so the
                        // app gets it the same way as a network show failure.
                        onAdShowFailed("Impression Cap exceeded.")
                    }
                }
            })
        }
    }

    override fun onAdShowFailed(reason: String) {
        onUiThread { callback.onAdShowFailed(reason) }
    }

    override fun onAdShown() {
        manager.recordImpression(placementId)
        onUiThread { callback.onAdShown() }
    }
}
