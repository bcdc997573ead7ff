/*
 * Every event method, including the added onAdClosed, does nothing by default, so subclasses
 * override only the events they need.
 */
package com.adivery.sdk

abstract class AdiveryInterstitialCallback : AdiveryFullscreenCallback() {
    override fun onAdShown() {

    }

    override fun onAdLoadFailed(reason: String) {

    }

    override fun onAdShowFailed(reason: String) {

    }

    override fun onAdClicked() {

    }

    open fun onAdClosed() {

    }
}
