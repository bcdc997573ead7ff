/*
 * Decorates another AppOpenCallback, forwarding every event through onUiThread to the wrapped
 * callback with its arguments unchanged.
 */
package com.adivery.sdk

/**
 * This class wraps a AppOpenCallback to run on main thread.
 */
internal class MainThreadAppOpenCallbackWrapper(private val callback: AppOpenCallback) : AppOpenCallback() {

    override fun onAdClicked() {
        onUiThread { callback.onAdClicked() }
    }

    override fun onAdClosed() {
        onUiThread { callback.onAdClosed() }
    }

    override fun onAdLoadFailed(reason: String) {
        onUiThread { callback.onAdLoadFailed(reason) }
    }

    /**
     * Only this event also runs the base implementation, on the calling thread, before forwarding.
     */
    override fun onAdLoaded(loadedAd: AdiveryLoadedAd) {
        super.onAdLoaded(loadedAd)
        onUiThread { callback.onAdLoaded(loadedAd) }
    }

    override fun onAdShowFailed(reason: String) {
        onUiThread { callback.onAdShowFailed(reason) }
    }

    override fun onAdShown() {
        onUiThread { callback.onAdShown() }
    }
}
