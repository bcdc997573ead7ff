package com.adivery.sdk

/**
 * Every method is a no-op, so an app overrides only what it needs.
 */
open class AdiveryNativeCallback : AdiveryCallback() {
    override fun onAdLoadFailed(reason: String) {}

    override fun onAdShowFailed(reason: String) {}

    override fun onAdClicked() {}

    open fun onAdLoaded(ad: NativeAd) {}

    open fun onAdShown() {}
}
