/*
 * Adapts the MBridge rewarded video SDK to Adivery's unified rewarded ad interface. initialize
 * builds an SDK configuration from the network's app_id and app_key and starts the SDK on the
 * application. Each rewarded load creates its own MBRewardVideoHandler with a listener that turns
 * MBridge events into AdiveryRewardedCallback calls. The loaded ad handed to the callback wraps
 * that same handler, so show plays the video that this load fetched. A completed view also reports
 * a "complete" event on the placement's stream.
 */
package com.adivery.sdk.networks.mbridge

import android.content.Context

import com.adivery.sdk.AdRequest
import com.adivery.sdk.Task
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import org.json.JSONException
import org.json.JSONObject

internal class MBridgeNetwork : NetworkAdapter("MBridge", "com.mbridge.msdk.MBridgeSDK") {

    /**
     * Assigned only in initialize; reading it before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdk: MBridgeSDK

    override fun setLoggingEnabled(isEnabled: Boolean) {}

    @Throws(JSONException::class)
    override fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String {
        return network.params.getString("ad_unit_id")
    }

    override fun initialize() {
        Logger.d("mBridge initialize called")
        val appId: String = params.getString("app_id")
        val appKey: String = params.getString("app_key")
        sdk = MBridgeSDKFactory.getMBridgeSDK()
        // The SDK turns the app id and key into the map that init expects.
        val map: Map<String, String> = sdk.getMBConfigurationMap(appId, appKey)
        sdk.init(map, adivery.application)
    }

    override fun createRewarded(): UnifiedRewardedAd? {
        return object : UnifiedRewardedAd() {

            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryRewardedCallback
            ) {
                val placementId = params.optString("placement_id", "")
                val unitId = params.optString("unit_id")
                // A handler needs both MBridge ids; optString yields an empty string for a missing
                // key, so either one missing makes load return here.
                if (placementId.isEmpty() || unitId.isEmpty()) return
                val handler =
                    MBRewardVideoHandler(
                        this@MBridgeNetwork.adivery.application,
                        placementId, unitId
                    )
                handler.setRewardVideoListener(object : RewardVideoListener {
                    override fun onShowFail(ids: MBridgeIds?, error: String?) {
                        callback.onAdShowFailed(error ?: "MBridge: Unknown Error")
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {

                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {

                    }

                    override fun onVideoLoadFail(ids: MBridgeIds?, error: String?) {
                        callback.onAdLoadFailed(error ?: "MBridge: no fill")
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        callback.onAdShown()
                    }

                    override fun onVideoAdClicked(ids: MBridgeIds?) {
                        callback.onAdClicked()
                    }

                    // Only a finished video load reports the ad as loaded; the loaded ad captures
                    // this handler, so show acts on the same instance that loaded.
                    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
                        Logger.d("mbrdige video load success")
                        val loadedAd = object : AdiveryLoadedAd() {
                            override fun show() {
                                handler.show()
                            }
                        }
                        callback.onAdLoaded(loadedAd)
                    }

                    // Only logged; onAdLoaded waits for onVideoLoadSuccess.
                    override fun onLoadSuccess(ids: MBridgeIds?) {
                        Logger.d("mbrdige load success")
                    }

                    override fun onAdClose(ids: MBridgeIds?, rewardInfo: RewardInfo?) {
                        // The reward flag is true only when reward info is present and marks a
                        // complete view; for example, a null rewardInfo closes with false and
                        // tracks nothing.
                        callback.onAdClosed(rewardInfo != null && rewardInfo.isCompleteView)
                        if (rewardInfo != null && rewardInfo.isCompleteView) {
                            // The safe calls skip tracking when the placement has no stream,
                            // network or events.
                            getStream(placementId)?.network?.events?.trackEvent("complete")
                        }
                    }

                })
                handler.load()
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
}
