/*
 * Merges the callbacks of several ad networks loading the same native placement into one app
 * callback. Each network gets its own callback, registered in the order created. That order sets
 * its priority. Load failures reach the app only after every network has failed. A loaded ad is
 * passed on only if no other network has loaded yet or if this network ranks ahead of the first
 * one that did.
 */
package com.adivery.sdk

class NativeAdCallbackHandler {

    val callbacks = ArrayList<NativeAdNetworkCallback>()

    /**
     * Call order matters: earlier keys outrank later ones.
     */
    fun createCallback(callback: AdiveryNativeCallback, key: String): AdiveryNativeCallback {
        return NativeAdNetworkCallback(callback, key).also {
            callbacks.add(it)
        }
    }

    inner class NativeAdNetworkCallback(
        val callback: AdiveryNativeCallback,
        val network: String
    ) : AdiveryNativeCallback() {

        var isFailed = false
        var isLoaded = false

        /**
         * Returns true if this callback's network comes before the passed network in the callback order
         */
        private fun outranks(network: String): Boolean {

            // With networks [A, B, C], B.outranks("C") reaches B first and returns true.
            // B.outranks("A") reaches A first and returns false.
            callbacks.forEach {
                if (it.network == this.network) return true
                if (it.network == network) return false
            }

            return false
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }

        override fun onAdLoadFailed(reason: String) {
            isFailed = true
            // With networks A and B, A's failure alone is held back. The app hears only when B
            // also fails, and gets B's reason.
            if (callbacks.all { it.isFailed }) {
                callback.onAdLoadFailed(reason)
            }
        }

        override fun onAdLoaded(ad: NativeAd) {
            Logger.d("on ad loaded: $network")

            // Read before setting isLoaded, so this callback cannot match itself.
            val loadedNetwork = callbacks.firstOrNull { it.isLoaded }?.network

            isLoaded = true

            if (loadedNetwork == null) {
                callback.onAdLoaded(ad)
                return
            }

            // A higher-ranked network that loads later is forwarded too, so the app may get
            // onAdLoaded more than once. A lower-ranked one is dropped.
            if (outranks(loadedNetwork)) {
                Logger.d("calling onAdLoaded")
                callback.onAdLoaded(ad)
            }
        }

        override fun onAdShowFailed(reason: String) {
            isFailed = true
            // A loaded network has nothing more to deliver, so it does not hold the failure back.
            if (callbacks.all { it.isFailed || it.isLoaded }) {
                callback.onAdShowFailed(reason)
            }
        }

        override fun onAdShown() {
            callback.onAdShown()
        }
    }
}
