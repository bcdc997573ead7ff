/*
 * Passes every banner event from the wrapped callback to the app's callback inside onUiThread,
 * with the same arguments and nothing else added.
 */
package com.adivery.sdk

import android.view.View

class MainThreadBannerCallbackWrapper(private val callback: AdiveryBannerCallback) : AdiveryBannerCallback() {

    override fun onAdClicked() {
        onUiThread { callback.onAdClicked() }
    }

    override fun onAdLoadFailed(reason: String) {
        onUiThread { callback.onAdLoadFailed(reason) }
    }

    override fun onAdLoaded(adView: View) {
        onUiThread { callback.onAdLoaded(adView) }
    }

    override fun onAdShowFailed(reason: String) {
        onUiThread { callback.onAdShowFailed(reason) }
    }
}
