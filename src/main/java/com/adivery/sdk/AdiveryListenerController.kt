/*
 * Wraps an app listener and filters its events per placement through a status map. A load is
 * passed on only if nothing was reported yet or the last ad was closed. A show marks the placement
 * SHOWN. On close the event is forwarded and, if the ad manager already holds a loaded ad, a fresh
 * load is reported. Clicks pass straight through, and log messages pass only while the placement
 * has no loaded ad.
 */
package com.adivery.sdk

import java.util.HashMap

internal class AdiveryListenerController(val wrappedListener: AdiveryListener, private val adManager: AdManager) : AdiveryListener() {
    /**
     * Keyed by placement id; a missing entry means no load has been reported yet.
     */
    val adStatuses = HashMap<String, AdStatus>()

    override fun log(placementId: String, message: String) {
        if (!adManager.isLoaded(placementId)) {
            wrappedListener.log(placementId, message)
        }
    }

    override fun onAppOpenAdClicked(placementId: String) {
        wrappedListener.onAppOpenAdClicked(placementId)
    }

    override fun onAppOpenAdClosed(placementId: String) {
        wrappedListener.onAppOpenAdClosed(placementId)
        // Example: a load sets LOADED and a second load is dropped. Show sets SHOWN, and a load
        // arriving meanwhile is dropped. On close the status becomes CLOSED; if isLoaded is true,
        // it becomes LOADED and the dropped load is reported here.
        adStatuses[placementId] = AdStatus.CLOSED
        if (adManager.isLoaded(placementId)) {
            adStatuses[placementId] = AdStatus.LOADED
            wrappedListener.onAppOpenAdLoaded(placementId)
        }
    }

    override fun onAppOpenAdLoaded(placementId: String) {
        val status = adStatuses[placementId]
        // Duplicate loads are dropped while the status is LOADED or SHOWN.
        if (status == null || status == AdStatus.CLOSED) {
            adStatuses[placementId] = AdStatus.LOADED
            wrappedListener.onAppOpenAdLoaded(placementId)
        }
    }

    override fun onAppOpenAdShown(placementId: String) {
        adStatuses[placementId] = AdStatus.SHOWN
        wrappedListener.onAppOpenAdShown(placementId)
    }

    override fun onInterstitialAdClicked(placementId: String) {
        wrappedListener.onInterstitialAdClicked(placementId)
    }

    override fun onInterstitialAdClosed(placementId: String) {
        wrappedListener.onInterstitialAdClosed(placementId)
        adStatuses[placementId] = AdStatus.CLOSED
        if (adManager.isLoaded(placementId)) {
            adStatuses[placementId] = AdStatus.LOADED
            wrappedListener.onInterstitialAdLoaded(placementId)
        }
    }

    override fun onInterstitialAdLoaded(placementId: String) {
        val status = adStatuses[placementId]
        if (status == null || status == AdStatus.CLOSED) {
            wrappedListener.onInterstitialAdLoaded(placementId)
            adStatuses[placementId] = AdStatus.LOADED
        }
    }

    override fun onInterstitialAdShown(placementId: String) {
        adStatuses[placementId] = AdStatus.SHOWN
        wrappedListener.onInterstitialAdShown(placementId)
    }

    override fun onRewardedAdClicked(placementId: String) {
        wrappedListener.onRewardedAdClicked(placementId)
    }

    override fun onRewardedAdClosed(placementId: String, rewarded: Boolean) {
        // The rewarded flag is passed on unchanged before the status is updated.
        wrappedListener.onRewardedAdClosed(placementId, rewarded)
        adStatuses[placementId] = AdStatus.CLOSED
        if (adManager.isLoaded(placementId)) {
            adStatuses[placementId] = AdStatus.LOADED
            wrappedListener.onRewardedAdLoaded(placementId)
        }
    }

    override fun onRewardedAdLoaded(placementId: String) {
        val status = adStatuses[placementId]
        if (status == null || status == AdStatus.CLOSED) {
            adStatuses[placementId] = AdStatus.LOADED
            wrappedListener.onRewardedAdLoaded(placementId)
        }
    }

    override fun onRewardedAdShown(placementId: String) {
        adStatuses[placementId] = AdStatus.SHOWN
        wrappedListener.onRewardedAdShown(placementId)
    }
}
