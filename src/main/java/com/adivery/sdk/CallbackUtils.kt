package com.adivery.sdk

/**
 * Set overloads broadcast to every controller in iteration order. If one controller throws, the
 * ones after it are not notified. They share JVM names with the HashMap overloads; the parameter
 * types keep the signatures distinct.
 */
@JvmName("callOnAppOpenAdClicked")
internal fun Set<AdiveryListenerController>.callOnAppOpenAdClicked(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdClicked(placementId)
}

@JvmName("callOnAppOpenAdClosed")
internal fun Set<AdiveryListenerController>.callOnAppOpenAdClosed(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdClosed(placementId)
}

@JvmName("callOnAppOpenAdLoaded")
internal fun Set<AdiveryListenerController>.callOnAppOpenAdLoaded(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdLoaded(placementId)
}

@JvmName("callOnAppOpenAdShown")
internal fun Set<AdiveryListenerController>.callOnAppOpenAdShown(placementId: String) {
    for (controller in this)
        controller.onAppOpenAdShown(placementId)
}

/**
 * Errors go to each controller's log method, with the placement id and reason.
 */
@JvmName("callOnError")
internal fun Set<AdiveryListenerController>.callOnError(placementId: String, reason: String) {
    for (controller in this)
        controller.log(placementId, reason)
}

@JvmName("callOnInterstitialAdClicked")
internal fun Set<AdiveryListenerController>.callOnInterstitialAdClicked(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdClicked(placementId)
}

@JvmName("callOnInterstitialAdClosed")
internal fun Set<AdiveryListenerController>.callOnInterstitialAdClosed(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdClosed(placementId)
}

@JvmName("callOnInterstitialAdLoaded")
internal fun Set<AdiveryListenerController>.callOnInterstitialAdLoaded(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdLoaded(placementId)
}

@JvmName("callOnInterstitialAdShown")
internal fun Set<AdiveryListenerController>.callOnInterstitialAdShown(placementId: String) {
    for (controller in this)
        controller.onInterstitialAdShown(placementId)
}

@JvmName("callOnRewardedAdClicked")
internal fun Set<AdiveryListenerController>.callOnRewardedAdClicked(placementId: String) {
    for (controller in this)
        controller.onRewardedAdClicked(placementId)
}

@JvmName("callOnRewardedAdClosed")
internal fun Set<AdiveryListenerController>.callOnRewardedAdClosed(placementId: String, rewarded: Boolean) {
    for (controller in this)
        controller.onRewardedAdClosed(placementId, rewarded)
}

@JvmName("callOnRewardedAdLoaded")
internal fun Set<AdiveryListenerController>.callOnRewardedAdLoaded(placementId: String) {
    for (controller in this)
        controller.onRewardedAdLoaded(placementId)
}

@JvmName("callOnRewardedAdShown")
internal fun Set<AdiveryListenerController>.callOnRewardedAdShown(placementId: String) {
    for (controller in this)
        controller.onRewardedAdShown(placementId)
}

/**
 * HashMap overloads notify only the controller registered under placementId. If the id has no
 * entry, nothing is called and no error is raised.
 */
@JvmName("callOnAppOpenAdClicked")
internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdClicked(placementId: String) {
    this[placementId]?.onAppOpenAdClicked(placementId)
}

@JvmName("callOnAppOpenAdClosed")
internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdClosed(placementId: String) {
    this[placementId]?.onAppOpenAdClosed(placementId)
}

@JvmName("callOnAppOpenAdLoaded")
internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdLoaded(placementId: String) {
    this[placementId]?.onAppOpenAdLoaded(placementId)
}

@JvmName("callOnAppOpenAdShown")
internal fun HashMap<String, AdiveryListenerController>.callOnAppOpenAdShown(placementId: String) {
    this[placementId]?.onAppOpenAdShown(placementId)
}

/**
 * An unknown placementId drops the error silently.
 */
@JvmName("callOnError")
internal fun HashMap<String, AdiveryListenerController>.callOnError(placementId: String, reason: String) {
    this[placementId]?.log(placementId, reason)
}

@JvmName("callOnInterstitialAdClicked")
internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdClicked(placementId: String) {
    this[placementId]?.onInterstitialAdClicked(placementId)
}

@JvmName("callOnInterstitialAdClosed")
internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdClosed(placementId: String) {
    this[placementId]?.onInterstitialAdClosed(placementId)
}

@JvmName("callOnInterstitialAdLoaded")
internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdLoaded(placementId: String) {
    this[placementId]?.onInterstitialAdLoaded(placementId)
}

@JvmName("callOnInterstitialAdShown")
internal fun HashMap<String, AdiveryListenerController>.callOnInterstitialAdShown(placementId: String) {
    this[placementId]?.onInterstitialAdShown(placementId)
}

@JvmName("callOnRewardedAdClicked")
internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdClicked(placementId: String) {
    this[placementId]?.onRewardedAdClicked(placementId)
}

@JvmName("callOnRewardedAdClosed")
internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdClosed(placementId: String, rewarded: Boolean) {
    this[placementId]?.onRewardedAdClosed(placementId, rewarded)
}

@JvmName("callOnRewardedAdLoaded")
internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdLoaded(placementId: String) {
    this[placementId]?.onRewardedAdLoaded(placementId)
}

@JvmName("callOnRewardedAdShown")
internal fun HashMap<String, AdiveryListenerController>.callOnRewardedAdShown(placementId: String) {
    this[placementId]?.onRewardedAdShown(placementId)
}
