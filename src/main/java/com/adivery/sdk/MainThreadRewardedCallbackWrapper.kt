/*
 * Passes rewarded-ad events to the app's callback inside onUiThread and applies the impression cap
 * for placementId. It records each onAdShown. It gives the app a loaded-ad wrapper whose show is
 * refused once the manager reports the cap reached. An optional reward listener runs on a rewarded
 * close.
 */
package com.adivery.sdk

internal class MainThreadRewardedCallbackWrapper(val placementId: String, val manager: ImpressionCapManager, private val callback: AdiveryRewardedCallback) : AdiveryRewardedCallback() {

    override fun onAdClicked() {
        onUiThread { callback.onAdClicked() }
    }

    override fun onAdClosed(rewarded: Boolean) {
        onUiThread {
            // The listener runs before the app's onAdClosed, and only when rewarded is true.
            if (rewarded)
                rewardListener?.invoke()
            callback.onAdClosed(rewarded)
        }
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
                        // A cap refusal reaches the app through onAdShowFailed, like a network
                        // show failure.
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

    /**
     * Null until setRewardListener is called. Setting it again replaces the previous listener.
     */
    private var rewardListener: (() -> Unit)? = null

    fun setRewardListener(rewardedListener: () -> Unit) {
        rewardListener = rewardedListener
    }
}
