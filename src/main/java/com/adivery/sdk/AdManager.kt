/*
 * Loads and shows full-screen ads per placement and sends each ad event to two audiences: every
 * global listener, then the one listener registered for that placement. The prepare methods start
 * an interstitial, rewarded or app-open race and store it in adRaces under the placement id.
 * isLoaded, showAd and showAppOpenAd later look that race up and consume it once it is consumable.
 * Banner and native requests start a race that gets the caller's callback directly and is not
 * stored. Each listener is wrapped in an AdiveryListenerController that also holds this manager.
 */
package com.adivery.sdk

import android.app.Activity
import android.content.Context

import java.util.HashMap
import java.util.HashSet

internal class AdManager(
    private val impressionCapManager: ImpressionCapManager,
    private val adivery: AdiveryImpl
) {

    /**
     * There is one race per placement id, whatever the ad type, so an id that already holds an
     * interstitial race will not load as rewarded or app-open. This class only adds entries to the
     * map.
     */
    private val adRaces = HashMap<String, AdiveryAdRace<out AdiveryCallback, out Context>>()
    /**
     * Global listeners hear about every placement.
     */
    private val listeners = HashSet<AdiveryListenerController>()
    /**
     * Holds at most one listener per placement; adding another for the same id replaces the old
     * one.
     */
    private val placementListeners = HashMap<String, AdiveryListenerController>()

    /**
     * Load failures and show failures both reach listeners as onError with the message. The
     * wrapper also gets the placement id and the impression cap manager.
     */
    private fun loadInterstitialAd(context: Context, placementId: String) {
        val race = AdiveryInterstitialAdRace(adivery)
        race.startRace(
            context, placementId, "INTERSTITIAL",
            MainThreadInterstitialCallbackWrapper(
                placementId,
                impressionCapManager,
                object : AdiveryInterstitialCallback() {
                    override fun onAdClicked() {
                        listeners.callOnInterstitialAdClicked(placementId)
                        placementListeners.callOnInterstitialAdClicked(placementId)
                    }

                    override fun onAdClosed() {
                        listeners.callOnInterstitialAdClosed(placementId)
                        placementListeners.callOnInterstitialAdClosed(placementId)
                    }

                    override fun onAdLoadFailed(message: String) {
                        listeners.callOnError(placementId, message)
                        placementListeners.callOnError(placementId, message)
                    }

                    override fun onAdLoaded(ad: AdiveryLoadedAd) {
                        // The base class's handling runs before any listener is told the ad
                        // loaded.
                        super.onAdLoaded(ad)
                        listeners.callOnInterstitialAdLoaded(placementId)
                        placementListeners.callOnInterstitialAdLoaded(placementId)
                    }

                    override fun onAdShowFailed(message: String) {
                        listeners.callOnError(placementId, message)
                        placementListeners.callOnError(placementId, message)
                    }

                    override fun onAdShown() {
                        listeners.callOnInterstitialAdShown(placementId)
                        placementListeners.callOnInterstitialAdShown(placementId)
                    }
                })
        )
        // The race is stored after startRace returns; isLoaded still reports false until the race
        // becomes consumable.
        adRaces[placementId] = race
    }

    /**
     * Routes events the same way as interstitials, but the app-open wrapper gets no placement id
     * or impression cap manager, and this load needs an Activity.
     */
    private fun loadOpenAppAd(activity: Activity, placementId: String) {
        val race = AdiveryAppOpenAdRace(adivery)
        race.startRace(
            activity, placementId, "APP_OPEN",
            MainThreadAppOpenCallbackWrapper(object : AppOpenCallback() {
                override fun onAdClicked() {
                    listeners.callOnAppOpenAdClicked(placementId)
                    placementListeners.callOnAppOpenAdClicked(placementId)
                }

                override fun onAdClosed() {
                    listeners.callOnAppOpenAdClosed(placementId)
                    placementListeners.callOnAppOpenAdClosed(placementId)
                }

                override fun onAdLoadFailed(message: String) {
                    listeners.callOnError(placementId, message)
                    placementListeners.callOnError(placementId, message)
                }

                override fun onAdLoaded(ad: AdiveryLoadedAd) {
                    super.onAdLoaded(ad)
                    listeners.callOnAppOpenAdLoaded(placementId)
                    placementListeners.callOnAppOpenAdLoaded(placementId)
                }

                override fun onAdShowFailed(message: String) {
                    listeners.callOnError(placementId, message)
                    placementListeners.callOnError(placementId, message)
                }

                override fun onAdShown() {
                    listeners.callOnAppOpenAdShown(placementId)
                    placementListeners.callOnAppOpenAdShown(placementId)
                }
            })
        )
        adRaces[placementId] = race
    }

    /**
     * The rewarded close event passes on whether the reward was earned.
     */
    private fun loadRewardedAd(context: Context, placementId: String) {
        val race = AdiveryRewardedAdRace(adivery)
        race.startRace(
            context, placementId, "REWARDED",
            MainThreadRewardedCallbackWrapper(
                placementId,
                impressionCapManager,
                object : AdiveryRewardedCallback() {
                    override fun onAdClicked() {
                        listeners.callOnRewardedAdClicked(placementId)
                        placementListeners.callOnRewardedAdClicked(placementId)
                    }

                    override fun onAdClosed(rewarded: Boolean) {
                        listeners.callOnRewardedAdClosed(placementId, rewarded)
                        placementListeners.callOnRewardedAdClosed(placementId, rewarded)
                    }

                    override fun onAdLoadFailed(message: String) {
                        listeners.callOnError(placementId, message)
                        placementListeners.callOnError(placementId, message)
                    }

                    override fun onAdLoaded(ad: AdiveryLoadedAd) {
                        super.onAdLoaded(ad)
                        listeners.callOnRewardedAdLoaded(placementId)
                        placementListeners.callOnRewardedAdLoaded(placementId)
                    }

                    override fun onAdShowFailed(message: String) {
                        listeners.callOnError(placementId, message)
                        placementListeners.callOnError(placementId, message)
                    }

                    override fun onAdShown() {
                        listeners.callOnRewardedAdShown(placementId)
                        placementListeners.callOnRewardedAdShown(placementId)
                    }
                })
        )
        adRaces[placementId] = race
    }

    /**
     * Returns the result of adding a new controller to the set.
     */
    fun addListener(listener: AdiveryListener): Boolean {
        return listeners.add(AdiveryListenerController(listener, this))
    }

    fun addPlacementListener(placementId: String, listener: AdiveryListener) {
        placementListeners[placementId] = AdiveryListenerController(listener, this)
    }

    /**
     * Returns false both when nothing was prepared for the id and when the stored race is not yet
     * consumable.
     */
    fun isLoaded(placementId: String): Boolean {
        return adRaces[placementId]?.isConsumable ?: false
    }

    fun prepareAppOpenAd(activity: Activity, placementId: String) {
        // Prepare does nothing once any race exists for the id, so calling it twice starts only
        // one load.
        if (adRaces[placementId] == null)
            loadOpenAppAd(activity, placementId)
    }

    fun prepareInterstitialAd(context: Context, placementId: String) {
        if (adRaces[placementId] == null)
            loadInterstitialAd(context, placementId)
    }

    fun prepareRewardedAd(context: Context, placementId: String) {
        if (adRaces[placementId] == null)
            loadRewardedAd(context, placementId)
    }

    /**
     * Matches on the wrapped listener and removes the first controller found; returns false when
     * no controller wraps it.
     */
    fun removeListener(listener: AdiveryListener): Boolean {
        return listeners.find { it.wrappedListener == listener }?.let {
            listeners.remove(it)
        } ?: false
    }

    fun removePlacementListener(placementId: String) {
        placementListeners.remove(placementId)
    }

    /**
     * A new banner race is made on each call and not stored, so isLoaded and showAd never see it;
     * results reach only the given callback.
     */
    fun requestBannerAd(
        context: Context, placementId: String,
        bannerSize: BannerSize, callback: AdiveryBannerCallback
    ) {
        AdiveryBannerAdRace(
            adivery,
            bannerSize
        ).startRace(context, placementId, "BANNER", callback)
    }

    fun requestNativeAd(
        context: Context,
        placementId: String,
        callback: AdiveryNativeCallback
    ) {
        // Like banners, native races are untracked and report only to the given callback.
        AdiveryNativeAdRace(adivery).startRace(
            context,
            placementId,
            "NATIVE",
            callback
        )
    }

    fun showAd(placementId: String) {
        // A placement at its impression cap is refused, and the app's listeners are told why.
        if (!impressionCapManager.canShowAd(placementId)) {
            listeners.forEach { it.wrappedListener.log(placementId, AdiveryException.REASON_IMPRESSION_CAP_EXCEEDED) }
            placementListeners[placementId]?.wrappedListener?.log(placementId, AdiveryException.REASON_IMPRESSION_CAP_EXCEEDED)
            return
        }
        // With no stored race this does nothing, and a race that is not yet consumable is left
        // alone; consume gets null because no activity is supplied here.
        adRaces[placementId]?.run {
            if (isConsumable)
                consume(null)
        }
    }

    fun showAppOpenAd(activity: Activity, placementId: String) {
        val race = adRaces[placementId]
        // Only app-open races are consumed here, with the given activity; a placement that holds
        // an interstitial or rewarded race is ignored.
        if (race is AdiveryAppOpenAdRace && race.isConsumable) {
            race.consume(activity)
        }
    }
}
