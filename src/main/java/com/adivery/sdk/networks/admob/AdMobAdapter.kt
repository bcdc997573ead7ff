/*
 * Connects Adivery's unified interstitial, rewarded, native and banner ads to the Google Mobile
 * Ads SDK. Each create method returns an object whose load reads "ad_unit_id" from the placement
 * params, builds the matching AdMob ad, and turns AdMob listener events into calls on the Adivery
 * callback it was given. Interstitial and rewarded loads start a 10-second main-looper timer that
 * reports a timeout unless a load result removes it first. Native and banner loads have no timer.
 * fetchAd produces no response of its own, and initialize hands the configured "app_id" to
 * MobileAds.
 */
package com.adivery.sdk.networks.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.adivery.sdk.AdiveryBannerCallback
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryInterstitialCallback
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryNativeCallback
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.BannerSize
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.unified.UnifiedBannerAd
import com.adivery.sdk.unified.UnifiedInterstitialAd
import com.adivery.sdk.unified.UnifiedNativeAd
import com.adivery.sdk.unified.UnifiedRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import org.json.JSONException
import org.json.JSONObject

internal class AdMobAdapter : NetworkAdapter(
    "ADMOB",
    "com.google.android.gms.ads.MobileAds"
) {
    override fun initialize() {
        Logger.d("Admob initialize called")
        // The load paths below use getString, which throws on a missing key, but optString here
        // does not throw when app_id is absent.
        val appId = this.params.optString("app_id")
        MobileAds.initialize(application, appId)
    }

    companion object {
        /**
         * The anonymous AdMobNativeAd subclass reports onAdShown each time its recordImpression is
         * called, so impressions reach the caller through the wrapper and not through an AdMob
         * listener.
         */
        private fun deliverNativeAd(callback: AdiveryNativeCallback, nativeAd: NativeAd) {
            callback.onAdLoaded(object : AdMobNativeAd(nativeAd) {
                override fun recordImpression() {
                    callback.onAdShown()
                }
            })
        }
    }

    override fun createInterstitial(): UnifiedInterstitialAd {
        return object : UnifiedInterstitialAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryInterstitialCallback
            ) {
                // getString throws JSONException when ad_unit_id is absent, so the load fails at
                // once and AdMob is never asked for an ad.
                val admobPlacementId: String = try {
                    params.getString("ad_unit_id")
                } catch (ignored: JSONException) {
                    callback.onAdLoadFailed("Admob: ad_unit_id is invalid.")
                    return
                }
                // Report a failure if AdMob doesn't answer within 10 seconds
                val loadTimer = Handler(Looper.getMainLooper())
                // The delay is 10 * 1000L = 10,000 ms. Both onAdLoaded and onAdFailedToLoad remove
                // this runnable, so it fires only when neither arrives in time.
                val loadTimeoutCallback = Runnable { callback.onAdLoadFailed("AdMob: time out") }
                loadTimer.postDelayed(loadTimeoutCallback, 10 * 1000L)
                val ad = InterstitialAd(context)
                ad.adUnitId = admobPlacementId
                ad.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        loadTimer.removeCallbacks(loadTimeoutCallback)
                        // The returned AdiveryLoadedAd keeps the same InterstitialAd instance, so
                        // a later show() displays the ad that just loaded.
                        callback.onAdLoaded(object : AdiveryLoadedAd() {
                            override fun show() {
                                ad.show()
                            }
                        })
                    }

                    // AdMob's opened event is reported to Adivery as the ad being shown.
                    override fun onAdOpened() {
                        callback.onAdShown()
                    }

                    override fun onAdClosed() {
                        callback.onAdClosed()
                    }

                    override fun onAdClicked() {
                        callback.onAdClicked()
                    }

                    // A load failure cancels the timeout first, so the caller gets one failure
                    // from this path, with AdMob's message prefixed by "AdMob: ".
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        loadTimer.removeCallbacks(loadTimeoutCallback)
                        Logger.d(
                            String.format(
                                "AdMobAdapter: AdListener.onAdFailedToLoad %s",
                                loadAdError.message
                            )
                        )
                        callback.onAdLoadFailed("AdMob: " + loadAdError.message)
                    }
                }
                val adRequest = AdRequest.Builder().build()
                ad.loadAd(adRequest)
            }
        }
    }

    override fun createRewarded(): UnifiedRewardedAd {
        return object : UnifiedRewardedAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryRewardedCallback
            ) {
                // The old RewardedAd.show call below needs an Activity. After this check, context
                // is smart-cast to Activity for the show call in the loaded ad.
                if (context !is Activity) {
                    Logger.d("AdMobAdapter: Rewarded ads require passing an Activity as Context parameter")
                    callback.onAdLoadFailed("AdMob: Rewarded ads require passing an Activity as Context parameter.")
                    return
                }
                val admobPlacementId: String = try {
                    params.getString("ad_unit_id")
                } catch (ignored: JSONException) {
                    callback.onAdLoadFailed("Admob: ad_unit_id is invalid.")
                    return
                }
                // Report a failure if AdMob doesn't answer within 10 seconds
                val loadTimer = Handler(Looper.getMainLooper())
                val loadTimeoutCallback = Runnable { callback.onAdLoadFailed("AdMob: time out") }
                loadTimer.postDelayed(loadTimeoutCallback, 10 * 1000L)
                val ad = RewardedAd(context, admobPlacementId)
                // This callback is only attached when show() runs. Until then it receives nothing,
                // and it tracks the ad's on-screen life, not its loading.
                val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdOpened() {
                        callback.onAdShown()
                    }

                    override fun onRewardedAdClosed() {
                        // isRewarded is the flag that onUserEarnedReward sets to true, so the
                        // close reports whether a reward was earned before the ad closed.
                        callback.onAdClosed(isRewarded)
                        // The safe calls make this a no-op when getStream finds nothing for the ad
                        // unit id.
                        getStream(admobPlacementId)?.stream?.onObjectConsumed()
                    }

                    override fun onRewardedAdFailedToShow(adError: AdError) {
                        // By the time show can fail, the load has normally already removed the
                        // timer. Handler.removeCallbacks does nothing for a runnable that is no
                        // longer posted.
                        loadTimer.removeCallbacks(loadTimeoutCallback)
                        Logger.d(
                            String.format(
                                "RewardedAdCallback.onRewardedAdFailedToShow %s %s",
                                adError.code,
                                adError.message
                            )
                        )
                        // A failure to show is passed to the caller as a load failure, carrying
                        // AdMob's error message.
                        callback.onAdLoadFailed("AdMob: " + adError.message)
                    }

                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        // The "complete" event is tracked as soon as the reward is earned, before
                        // the ad closes.
                        getStream(admobPlacementId)?.network?.events?.trackEvent("complete")
                        isRewarded = true
                    }
                }
                val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                    override fun onRewardedAdLoaded() {
                        // The loaded ad's show passes the Activity and adCallback, which connects
                        // the display events above to this load.
                        loadTimer.removeCallbacks(loadTimeoutCallback)
                        callback.onAdLoaded(object : AdiveryLoadedAd() {
                            override fun show() {
                                ad.show(context, adCallback)
                            }
                        })
                    }

                    override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
                        loadTimer.removeCallbacks(loadTimeoutCallback)
                        Logger.d(
                            String.format(
                                "AdMobAdapter: RewardedAdLoadCallback.onRewardedAdFailedToLoad %s",
                                loadAdError.message
                            )
                        )
                        callback.onAdLoadFailed("AdMob: " + loadAdError.message)
                    }
                }
                // Loading starts only after both callbacks exist, because AdMob may call
                // adLoadCallback once the request completes.
                ad.loadAd(AdRequest.Builder().build(), adLoadCallback)
            }
        }
    }

    override fun createNative(): UnifiedNativeAd {
        return object : UnifiedNativeAd() {
            override fun load(context: Context, params: JSONObject, callback: AdiveryNativeCallback) {
                // Native loads need an Activity as well, so this check runs before loadNativeAd
                // reads the params.
                if (context !is Activity) {
                    Logger.d("AdmobAdapter: Native ads require passing activity as Context parameter")
                    callback.onAdLoadFailed("AdMob: Native ads require passing activity as Context parameter")
                    return
                }

                loadNativeAd(context, params, callback)
            }
        }
    }

    private fun loadNativeAd(context: Context, params: JSONObject, callback: AdiveryNativeCallback) {
        // The empty starting value is only there so that the var is initialized. Every path that
        // gets past the try has assigned the real ad unit id.
        var admobPlacementId = ""
        try {
            admobPlacementId = params.getString("ad_unit_id")
        } catch (ignored: JSONException) {
            callback.onAdLoadFailed("AdMob: ad_unit_id is invalid.")
            return
        }
        // Each native ad the AdLoader delivers goes to deliverNativeAd. Failures and opens come
        // through the separate AdListener.
        val adLoader: AdLoader = AdLoader.Builder(context, admobPlacementId)
            .forNativeAd { nativeAd -> deliverNativeAd(callback, nativeAd) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    callback.onAdLoadFailed("AdMob: " + adError.message)
                }

                override fun onAdOpened() {
                    // For native ads, AdMob's opened event is reported as a click, unlike the
                    // interstitial, which reports it as shown.
                    callback.onAdClicked()
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun createBanner(bannerSize: BannerSize): UnifiedBannerAd {
        // The requested size is captured by the returned object and used when each load builds its
        // AdView.
        return createBannerWithSize(bannerSize)
    }

    private fun createBannerWithSize(size: BannerSize): UnifiedBannerAd {
        return object : UnifiedBannerAd() {
            override fun load(context: Context, params: JSONObject, callback: AdiveryBannerCallback) {
                val admobPlacementId: String = try {
                    params.getString("ad_unit_id")
                } catch (ignored: JSONException) {
                    callback.onAdLoadFailed("AdMob: ad_unit_id is invalid.")
                    return
                }
                val ad = AdView(context)
                // BannerSize supplies the AdMob ad size, and it must be set on the AdView before
                // loadAd runs.
                ad.adSize = size.generateAdmobAdSize()
                ad.adUnitId = admobPlacementId
                val request = AdRequest.Builder().build()
                ad.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // The AdView itself goes to the caller, which places the view. Its
                        // listener remains attached for the click events below.
                        callback.onAdLoaded(ad)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Logger.d(
                            String.format(
                                "AdMobAdapter: AdListener.onAdFailedToLoad %s",
                                loadAdError.message
                            )
                        )
                        callback.onAdLoadFailed("AdMob: " + loadAdError.message)
                    }

                    // A tap opens the ad as well, so only the click is reported.
                    override fun onAdOpened() {
                    }

                    override fun onAdClicked() {
                        callback.onAdClicked()
                    }
                }
                ad.loadAd(request)
            }
        }
    }

    /**
     * The task completes with null, so this adapter never supplies an AdResponse through this
     * path.
     */
    override fun fetchAd(
        context: Context,
        adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<com.adivery.sdk.AdRequest.AdResponse?> {
        return Task.supplyAsync { null }
    }

    override fun getPlacementId(placementId: String, network: com.adivery.sdk.AdRequest.AdNetwork): String {
        // The placementId argument is ignored, and the id comes from the network's params instead.
        // A missing ad_unit_id makes getString throw JSONException to the caller.
        return network.params.getString("ad_unit_id")
    }

    /**
     * Logging is left unchanged by this adapter, whatever value is passed.
     */
    override fun setLoggingEnabled(enabled: Boolean) {}
}
