/*
 * Listener base with thirteen open methods, each of which takes the placement id. An app
 * subclasses it and overrides only the events it wants: log, and the clicked, closed, loaded and
 * shown events for app open, interstitial and rewarded ads.
 */
package com.adivery.sdk

/**
 * An app's listener for full-screen ads; every method is a no-op until overridden.
 */
abstract class AdiveryListener {
    open fun log(placementId: String, message: String) {}

    open fun onAppOpenAdClicked(placementId: String) {}

    open fun onAppOpenAdClosed(placementId: String) {}

    open fun onAppOpenAdLoaded(placementId: String) {}

    open fun onAppOpenAdShown(placementId: String) {}

    open fun onInterstitialAdClicked(placementId: String) {}

    open fun onInterstitialAdClosed(placementId: String) {}

    open fun onInterstitialAdLoaded(placementId: String) {}

    open fun onInterstitialAdShown(placementId: String) {}

    open fun onRewardedAdClicked(placementId: String) {}

    /**
     * This is the only event with a second argument, the rewarded flag.
     */
    open fun onRewardedAdClosed(placementId: String, rewarded: Boolean) {}

    open fun onRewardedAdLoaded(placementId: String) {}

    open fun onRewardedAdShown(placementId: String) {}
}
