package com.adivery.sdk

import android.view.View

/**
 * Every method is a no-op, so an app overrides only what it needs.
 */
open class AdiveryBannerCallback : AdiveryCallback() {
    override fun onAdLoadFailed(reason: String) {}

    override fun onAdShowFailed(reason: String) {}

    override fun onAdClicked() {}

    open fun onAdLoaded(adView: View) {}
}
