/*
 * Connects the Vungle SDK to the mediation layer, and rewarded is the only ad format this class
 * builds. initialize starts Vungle with the app_id from the adapter params and, when gdpr is set,
 * reports consent. The rewarded flow loads a placement through Vungle.loadAd, hands the caller a
 * loaded-ad object whose show checks readiness and plays the ad, and relays play events to the
 * caller's callback. Reward state lives on the UnifiedRewardedAd instance: onAdRewarded sets
 * isRewarded, and onAdEnd reads it to report the close and to track completion.
 */
package com.adivery.sdk.networks.vungle

import android.content.Context
import com.adivery.sdk.AdRequest
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.vungle.warren.InitCallback
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import org.json.JSONException
import org.json.JSONObject

internal class VungleAdapter : NetworkAdapter("VUNGLE", "com.vungle.warren.Vungle") {

    override fun initialize() {
        Logger.d("vungle initialize called")
        // optString does not throw on a missing key, so a missing or empty app id skips
        // Vungle.init and the consent update below.
        val appId = params.optString("app_id")
        if (appId.isNotEmpty()) {
            // The init outcome is only logged, so nothing here records whether init succeeded, and
            // later loads go ahead regardless.
            Vungle.init(appId, application, object : InitCallback {
                override fun onSuccess() {
                    Logger.d("vungle initialized")
                }

                override fun onError(exception: VungleException) {
                    Logger.d("vungle init failed", exception)
                }

                override fun onAutoCacheAdAvailable(placementId: String) {

                }
            })
            // Consent is updated only when gdpr is true, right after init has been requested.
            if (gdpr) {
                // Report the consent status as opted out when GDPR applies.
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0")

                Vungle.getConsentStatus()

                Vungle.getConsentMessageVersion()
            }

        }
    }

    /**
     * The placementId argument is ignored; the id comes from the network's params, and getString
     * throws JSONException when placement_id is missing.
     */
    @Throws(JSONException::class)
    override fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String {
        return network.params.getString("placement_id")
    }

    override fun setLoggingEnabled(enabled: Boolean) {

    }

    override fun fetchAd(
        context: Context,
        adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<AdRequest.AdResponse?> {
        // The task completes with a null response, so this adapter supplies no ad response of its
        // own.
        return Task.supplyAsync {
            null
        }
    }

    override fun createRewarded(): UnifiedRewardedAd? {
        return object : UnifiedRewardedAd() {

            override fun load(context: Context, params: JSONObject, callback: AdiveryRewardedCallback) {
                // If placement_id is missing, the load failure is reported and load returns
                // without calling Vungle.
                val placementId = try {
                    params.getString("placement_id")
                } catch (e: JSONException) {
                    callback.onAdLoadFailed("placement_id is invalid.")
                    return
                }

                // Inside the nested anonymous callbacks, this would refer to those callback
                // objects, so the ad itself is captured here for reading and writing isRewarded.
                val rewardedAd = this

                Vungle.loadAd(placementId, object : LoadAdCallback {
                    // The loaded ad keeps the id Vungle returned, and show later plays that same
                    // id.
                    override fun onAdLoad(id: String) {
                        callback.onAdLoaded(object : AdiveryLoadedAd() {
                            override fun show() {
                                // When Vungle reports the ad is not playable, the show failure
                                // goes to the caller and playAd is never called.
                                if (!Vungle.canPlayAd(id)) {
                                    callback.onAdShowFailed("Vungle: ad is not ready")
                                    return
                                }

                                Vungle.playAd(id, null, object : PlayAdCallback {
                                    // Closing depends on call order: onAdRewarded must arrive
                                    // before this for the close to count as rewarded. For example,
                                    // rewarded then end gives onAdClosed(true) plus a "complete"
                                    // event and a consumed stream object, while end alone gives
                                    // onAdClosed(false). If getStream returns null, nothing is
                                    // tracked.
                                    override fun onAdEnd(id: String) {
                                        callback.onAdClosed(rewardedAd.isRewarded)
                                        if (rewardedAd.isRewarded)
                                            getStream(placementId)?.run {
                                                this.network.events.trackEvent("complete")
                                                stream.onObjectConsumed()
                                            }
                                    }

                                    override fun onAdClick(id: String) {
                                        callback.onAdClicked()
                                    }

                                    override fun onAdRewarded(id: String) {
                                        rewardedAd.isRewarded = true
                                    }

                                    // The caller is told the ad was shown on onAdViewed, and
                                    // onAdStart is ignored.
                                    override fun onAdViewed(id: String) {
                                        callback.onAdShown()
                                    }

                                    override fun onAdStart(id: String) {

                                    }

                                    // Falls back to a fixed message when the exception carries
                                    // none.
                                    override fun onError(id: String, exception: VungleException) {
                                        callback.onAdShowFailed(exception.message ?: "Vungle show error")

                                    }

                                    // Close and reward are reported from the single-argument
                                    // onAdEnd above, and this overload does nothing.
                                    override fun onAdEnd(id: String, completed: Boolean, isCTAClicked: Boolean) {

                                    }

                                    override fun onAdLeftApplication(id: String) {

                                    }
                                })


                            }
                        })
                    }

                    // Load errors reach the caller with the exception message or a fixed fallback.
                    override fun onError(id: String, exception: VungleException) {
                        callback.onAdLoadFailed(exception.message ?: "Vungle load failed")
                    }
                })
            }

        }
    }


}
