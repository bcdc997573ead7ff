/*
 * Adapts the Unity Ads SDK to Adivery's unified interstitial and rewarded ads. initialize commits
 * GDPR consent metadata, starts Unity with the game id and registers one process-wide listener.
 * Loading does not fetch anything: it checks whether Unity already has the placement ready and, if
 * so, hands back a loaded ad whose show rechecks readiness and plays it. Showing records the ad's
 * callback in callbackMap under the Unity placement id. The shared listener uses that map to route
 * start, click and finish events to the right ad, and it drops the entry once the ad finishes.
 */
package com.adivery.sdk.networks.unityads

import android.app.Activity
import android.content.Context
import android.os.Build

import com.adivery.sdk.AdRequest
import com.adivery.sdk.Task
import com.adivery.sdk.AdiveryFullscreenCallback
import com.adivery.sdk.AdiveryException
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryInterstitialCallback
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedInterstitialAd
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.mediation.IUnityAdsExtendedListener
import com.unity3d.ads.metadata.MetaData

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

internal class UnityAdsAdapter : NetworkAdapter("UNITYADS", "com.unity3d.ads.UnityAds") {

    /**
     * Holds one callback per Unity placement id, added when show starts an ad and removed on
     * finish. A second show on the same placement replaces the earlier callback.
     */
    private val callbackMap: HashMap<String, AdiveryFullscreenCallback> =
        HashMap<String, AdiveryFullscreenCallback>()

    /**
     * Prefers the activity tracked by the activity monitor and falls back to the given context
     * only when that context is itself an Activity; otherwise returns null.
     */
    private fun getActivity(context: Context): Activity? {
        var activity = adivery.activityMonitor.currentActivity
        if (activity == null && context is Activity) {
            activity = context
        }
        return activity
    }

    private fun getCallback(placementId: String): AdiveryFullscreenCallback? {
        return if (callbackMap.containsKey(placementId)) {
            callbackMap[placementId]
        } else null
    }

    /**
     * Interstitial and rewarded loads both run through here; the callback's runtime type later
     * decides how finish events close the ad.
     */
    private fun loadUnityAd(
        context: Context,
        params: JSONObject,
        callback: AdiveryFullscreenCallback
    ) {
        val unityPlacementId: String
        try {
            unityPlacementId = params.getString("placement_id")
        } catch (e: JSONException) {
            Logger.e("UnityAdsAdapter: Failed to get placement_id from ad response params")
            callback.onAdLoadFailed("UnityAds: Failed to get placement_id from ad response params")
            return
        }

        // A placement Unity has not readied counts as no fill, so the caller gets REASON_NO_FILL
        // instead of a loaded ad.
        if (!UnityAds.isReady(unityPlacementId)) {
            callback.onAdLoadFailed(AdiveryException.REASON_NO_FILL)
            return
        }

        val loadedAd = object : AdiveryLoadedAd() {

            override fun show() {
                val activity = getActivity(context)
                if (activity == null) {
                    Logger.e("UnityAdapter: The provided context must be instance of activity")
                    return
                }

                // Readiness is checked again because time passes between load and show; if the
                // placement is no longer ready, show fails with no fill instead of calling Unity.
                if (UnityAds.isReady(unityPlacementId)) {
                    UnityAds.show(activity, unityPlacementId)
                    // Registering here lets the listener's later start, click and finish events
                    // for this placement reach this ad's callback.
                    setCallback(unityPlacementId, callback)
                } else {
                    callback.onAdShowFailed(AdiveryException.REASON_NO_FILL)
                }
            }
        }

        callback.onAdLoaded(loadedAd)
    }

    private fun removeCallback(placementId: String) {
        callbackMap.remove(placementId)
    }

    private fun setCallback(placementId: String, callback: AdiveryFullscreenCallback) {
        callbackMap[placementId] = callback
    }

    override fun setLoggingEnabled(isEnabled: Boolean) {}

    @Throws(JSONException::class)
    override fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String {
        return network.params.getString("placement_id")
    }

    override fun initialize() {
        Logger.d("Unity initialize called")

        // Consent is written and committed before UnityAds.initialize is called.
        val metaData = MetaData(application)
        metaData["gdpr.consent"] = gdpr
        metaData.commit()

        // optString yields an empty string when game_id is missing, and that value is passed to
        // Unity unchanged.
        val unityGameId = params.optString("game_id")
        UnityAds.initialize(application, unityGameId, object : IUnityAdsInitializationListener {

                override fun onInitializationComplete() {
                    Logger.i("UnityAds initialization completed.")
                }

                override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
                    Logger.i(String.format("UnityAds initialization failed with code %s: %s", error, message))
                }
            })

        // Unity reports events for every placement through this single listener; each handler
        // looks up the ad by placement id and ignores events that have no registered callback.
        UnityAds.addListener(object : IUnityAdsExtendedListener {
                override fun onUnityAdsClick(placementId: String) {
                    if (getCallback(placementId) != null) {
                        getCallback(placementId)?.onAdClicked()
                    }
                }

                override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {
                    Logger.e(String.format("UnityAds error with code %s. %s", error, message))
                }

                // Example: a rewarded ad that ends COMPLETED calls onAdClosed(true) and tracks
                // "complete", while a skipped one falls to the last branch and calls
                // onAdClosed(false). An interstitial closes the same way in both cases.
                override fun onUnityAdsFinish(placementId: String, result: UnityAds.FinishState) {
                    if (getCallback(placementId) != null) {
                        if (UnityAds.FinishState.COMPLETED == result) {
                            if (getCallback(placementId) is AdiveryRewardedCallback) {
                                (getCallback(placementId) as AdiveryRewardedCallback).onAdClosed(
                                    true
                                )
                                getStream(placementId)?.network?.events?.trackEvent("complete")
                            } else if (getCallback(placementId) is AdiveryInterstitialCallback) {
                                (getCallback(placementId) as AdiveryInterstitialCallback).onAdClosed()
                            }
                        } else if (UnityAds.FinishState.ERROR == result) {
                            // An ERROR finish is reported as a failed show rather than a close.
                            getCallback(placementId)?.onAdShowFailed(AdiveryException.REASON_INTERNAL_ERROR)
                        } else {
                            if (getCallback(placementId) is AdiveryInterstitialCallback) {
                                (getCallback(placementId) as AdiveryInterstitialCallback).onAdClosed()
                            } else if (getCallback(placementId) is AdiveryRewardedCallback) {
                                (getCallback(placementId) as AdiveryRewardedCallback).onAdClosed(
                                    false
                                )
                            }
                        }
                        // Dropping the entry after any finish means later events for this
                        // placement are ignored until another show registers a callback.
                        removeCallback(placementId)
                    }
                }

                override fun onUnityAdsPlacementStateChanged(
                    placementId: String,
                    oldState: UnityAds.PlacementState,
                    newState: UnityAds.PlacementState
                ) {
                }

                override fun onUnityAdsReady(placementId: String) {

                }

                // Unity's start event is what reports the ad as shown.
                override fun onUnityAdsStart(placementId: String) {
                    if (getCallback(placementId) != null) {
                        getCallback(placementId)?.onAdShown()
                    }
                }
            })
    }

    override fun createInterstitial(): UnifiedInterstitialAd? {
        return object : UnifiedInterstitialAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryInterstitialCallback
            ) {
                loadUnityAd(context, params, callback)
            }
        }
    }

    override fun createRewarded(): UnifiedRewardedAd? {
        return object : UnifiedRewardedAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryRewardedCallback
            ) {
                loadUnityAd(context, params, callback)
            }
        }
    }

    override fun fetchAd(
        context: Context, adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<AdRequest.AdResponse?> {
        // The task always completes with a null response.
        return Task.supplyAsync(
            {
                null
            }
        )
    }

    override fun isNetworkAvailable(): Boolean {
        // Below Android KitKat the network is reported unavailable, whatever the base check says.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && super.isNetworkAvailable()
    }
}
