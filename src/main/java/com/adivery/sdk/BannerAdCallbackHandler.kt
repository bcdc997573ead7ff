/*
 * Wraps a single app-level banner callback once per ad network and merges their results. The order
 * in which wrappers are created sets network priority. A load is forwarded if no network has
 * loaded yet, or if this network outranks the earliest-ranked one already loaded. A failure is
 * forwarded only once every wrapper has failed.
 */
package com.adivery.sdk

import android.view.View

class BannerAdCallbackHandler {
    /**
     * The list is shared by all wrappers, and its insertion order is their rank.
     */
    val callbacks = ArrayList<BannerAdNetworkCallback>()

    fun createCallback(callback: AdiveryBannerCallback, key: String): AdiveryBannerCallback {
        val networkCallback = BannerAdNetworkCallback(callback, key)
        callbacks.add(networkCallback)
        return networkCallback
    }

    inner class BannerAdNetworkCallback(val callback: AdiveryBannerCallback, val network: String) :
        AdiveryBannerCallback() {
        var isFailed = false
        var isLoaded = false

        override fun onAdClicked() = callback.onAdClicked()

        override fun onAdLoaded(adView: View) {
            // This is read before setting this wrapper's own flag, so it finds the highest-ranked
            // other network that has already loaded.
            val loadedNetwork = callbacks.firstOrNull { it.isLoaded }?.network
            isLoaded = true
            if (loadedNetwork == null) {
                callback.onAdLoaded(adView)
            } else if (outranks(loadedNetwork)) {
                // A later load is forwarded only if this network ranks ahead of the one already
                // loaded. Otherwise it is dropped, though isLoaded stays true.
                callback.onAdLoaded(adView)
            }
        }

        override fun onAdLoadFailed(reason: String) {
            isFailed = true
            // The loop clears the flag at the first wrapper that has not failed. For example, if A
            // has failed and B is still pending, nothing is forwarded.
            var finalFailure = true
            for (callback in callbacks) {
                if (!finalFailure)
                    break
                if (callback.isFailed)
                    continue
                finalFailure = false
            }
            if (finalFailure) {
                callback.onAdLoadFailed(reason)
            }
        }

        override fun onAdShowFailed(reason: String) {
            // This sets the same flag as a load failure, so load failures and show failures count
            // together toward the final failure.
            isFailed = true
            var finalFailure = true
            for (callback in callbacks) {
                if (!finalFailure)
                    break
                if (callback.isFailed)
                    continue
                finalFailure = false
            }
            if (finalFailure) {
                callback.onAdShowFailed(reason)
            }
        }

        /**
         * It walks the list in rank order. With [A, B, C] and A loaded, a load from C meets A
         * first and returns false, while a load from A after B has loaded returns true.
         */
        private fun outranks(loadedNetwork: String): Boolean {
            for (callback in callbacks) {
                if (callback.network == network)
                    return true
                if (callback.network == loadedNetwork) {
                    break
                }
            }
            return false
        }

    }

}
