/*
 * Fan-out helpers that turn one ad event into calls on AdiveryListenerController objects. They
 * come in two forms: a Set receiver reaches every controller in the set, and a HashMap receiver
 * reaches the one controller stored under the event's placement id. Each helper passes its
 * arguments through unchanged, including the placement id, so controllers learn which placement
 * fired. These functions do not copy or lock the collection they walk.
 */
package com.adivery.sdk

/**
 * Set overloads broadcast to every controller in iteration order. If one controller throws, the
 * ones after it are not notified. They share names with the HashMap overloads; the parameter
 * types keep the signatures distinct.
 */
internal fun Set<AdiveryListenerController>.callOnAppOpenAdClicked(placementId: String) {
    // An empty set makes this a no-op; the same holds for every Set overload below.
    for (controller in this)
        controller.onAppOpenAdClicked(placementId)
}

internal fun Set<AdiveryListenerController>.callOnAppOpenAdClosed(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdClosed(placementId)
}

internal fun Set<AdiveryListenerController>.callOnAppOpenAdLoaded(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdLoaded(placementId)
}

internal fun Set<AdiveryListenerController>.callOnAppOpenAdShown(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdShown(placementId)
}

/**
 * Errors go to each controller's log method, with the placement id and reason.
 */
internal fun Set<AdiveryListenerController>.callOnError(placementId: String, reason: String) {
    // Errors have no callback of their own here: they go to log, with the reason string as the
    // message.
    for (controller in this)
        controller.log(placementId, reason)
}

internal fun Set<AdiveryListenerController>.callOnInterstitialAdClicked(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdClicked(placementId)
}

internal fun Set<AdiveryListenerController>.callOnInterstitialAdClosed(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdClosed(placementId)
}

internal fun Set<AdiveryListenerController>.callOnInterstitialAdLoaded(placementId: String) {
    // A loaded event reaches each controller in the set, not just the one for this placement.
    for (controller in this)
        controller.onInterstitialAdLoaded(placementId)
}

internal fun Set<AdiveryListenerController>.callOnInterstitialAdShown(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdShown(placementId)
}

internal fun Set<AdiveryListenerController>.callOnRewardedAdClicked(placementId: String) {
    for (controller in this)
        controller.onRewardedAdClicked(placementId)
}

internal fun Set<AdiveryListenerController>.callOnRewardedAdClosed(placementId: String, rewarded: Boolean) {
    // The rewarded flag is passed through as given, so every controller sees the same value.
    for (controller in this)
        controller.onRewardedAdClosed(placementId, rewarded)
}

internal fun Set<AdiveryListenerController>.callOnRewardedAdLoaded(placementId: String) {
    for (controller in this)
        controller.onRewardedAdLoaded(placementId)
}

internal fun Set<AdiveryListenerController>.callOnRewardedAdShown(placementId: String) {
    for (controller in this)
        controller.onRewardedAdShown(placementId)
}

/**
 * HashMap overloads notify only the controller registered under placementId. If the id has no
 * entry, nothing is called and no error is raised.
 */
internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdClicked(placementId: String) {
    // The placement id serves both as the map key and as the argument passed on.
    this[placementId]?.onAppOpenAdClicked(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdClosed(placementId: String) {
    this[placementId]?.onAppOpenAdClosed(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdLoaded(placementId: String) {
    this[placementId]?.onAppOpenAdLoaded(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdShown(placementId: String) {
    this[placementId]?.onAppOpenAdShown(placementId)
}

/**
 * An unknown placementId drops the error silently.
 */
internal fun HashMap<String, AdiveryListenerController>.callOnError(placementId: String, reason: String) {
    // Only the controller stored under this id is logged to; controllers under other ids are not
    // called.
    this[placementId]?.log(placementId, reason)
}

internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdClicked(placementId: String) {
    this[placementId]?.onInterstitialAdClicked(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdClosed(placementId: String) {
    this[placementId]?.onInterstitialAdClosed(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdLoaded(placementId: String) {
    // Like the other HashMap overloads, this makes one lookup and at most one call.
    this[placementId]?.onInterstitialAdLoaded(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdShown(placementId: String) {
    this[placementId]?.onInterstitialAdShown(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdClicked(placementId: String) {
    this[placementId]?.onRewardedAdClicked(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdClosed(placementId: String, rewarded: Boolean) {
    // The rewarded flag goes unchanged to the single controller found, if there is one.
    this[placementId]?.onRewardedAdClosed(placementId, rewarded)
}

internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdLoaded(placementId: String) {
    this[placementId]?.onRewardedAdLoaded(placementId)
}

internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdShown(placementId: String) {
    // A missing key and a key mapped to null behave the same: nothing is called.
    this[placementId]?.onRewardedAdShown(placementId)
}
