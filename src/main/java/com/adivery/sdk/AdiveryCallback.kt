package com.adivery.sdk

/**
 * Base of every ad callback. A full-screen ad's load reaches the listeners added through
 * addOnAdLoadListener, which is how a network stream learns that it holds an ad.
 */
abstract class AdiveryCallback {
    private val onAdLoadListeners = ArrayList<(AdiveryLoadedAd) -> Unit>()

    abstract fun onAdLoadFailed(reason: String)

    abstract fun onAdShowFailed(reason: String)

    abstract fun onAdClicked()

    open fun onAdLoaded(ad: AdiveryLoadedAd) {
        onAdLoadListeners.toList().forEach { it(ad) }
    }

    fun addOnAdLoadListener(listener: (AdiveryLoadedAd) -> Unit) {
        onAdLoadListeners.add(listener)
    }
}
