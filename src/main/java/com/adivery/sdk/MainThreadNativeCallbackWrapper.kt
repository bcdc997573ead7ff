/*
 * Passes every native-ad event from the wrapped callback to the app's callback inside onUiThread,
 * unchanged, including the NativeAd object on load.
 */
package com.adivery.sdk

class MainThreadNativeCallbackWrapper(private val callback: AdiveryNativeCallback) : AdiveryNativeCallback() {

    override fun onAdClicked() {
        onUiThread { callback.onAdClicked() }
    }

    override fun onAdLoadFailed(reason: String) {
        onUiThread { callback.onAdLoadFailed(reason) }
    }

    override fun onAdLoaded(ad: NativeAd) {
        onUiThread { callback.onAdLoaded(ad) }
    }

    override fun onAdShowFailed(reason: String) {
        onUiThread { callback.onAdShowFailed(reason) }
    }

    override fun onAdShown() {
        onUiThread { callback.onAdShown() }
    }
}
