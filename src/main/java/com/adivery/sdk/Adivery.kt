/*
 * Static facade over a single AdiveryImpl. Each method forwards its arguments unchanged to the
 * instance held in impl, and @JvmStatic lets Java call these methods as statics. Logging and the
 * user id are set directly on impl's properties, while the listener, prepare, show and request
 * calls go to the matching impl methods.
 */
package com.adivery.sdk

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * The SDK's entry: an app configures it once with its app id, then prepares and shows ads. Every
 * call goes to the one AdiveryImpl; before configure the ad calls do nothing.
 */
object Adivery {
    /**
     * Created when the object is first used, so it exists before configure runs.
     */
    private val impl = AdiveryImpl()

    @JvmStatic
    internal fun getImpl(): AdiveryImpl = impl

    @JvmStatic
    fun configure(application: Application?, appId: String?) = impl.configure(application, appId)

    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {
        impl.loggingEnabled = enabled
    }

    @JvmStatic
    fun setUserId(userId: String?) {
        impl.userId = userId
    }

    @JvmStatic
    fun addGlobalListener(listener: AdiveryListener) = impl.addGlobalListener(listener)

    @JvmStatic
    fun removeGlobalListener(listener: AdiveryListener) = impl.removeGlobalListener(listener)

    @JvmStatic
    fun addPlacementListener(placementId: String, listener: AdiveryListener) = impl.addPlacementListener(placementId, listener)

    @JvmStatic
    fun removePlacementListener(placementId: String) = impl.removePlacementListener(placementId)

    @JvmStatic
    fun prepareInterstitialAd(context: Context, placementId: String) = impl.prepareInterstitialAd(context, placementId)

    @JvmStatic
    fun prepareRewardedAd(context: Context, placementId: String) = impl.prepareRewardedAd(context, placementId)

    @JvmStatic
    fun prepareAppOpenAd(activity: Activity, placementId: String) = impl.prepareAppOpenAd(activity, placementId)

    @JvmStatic
    fun isLoaded(placementId: String): Boolean = impl.isLoaded(placementId)

    @JvmStatic
    fun showAd(placementId: String) = impl.showAd(placementId)

    @JvmStatic
    fun showAppOpenAd(activity: Activity, placementId: String) = impl.showAppOpenAd(activity, placementId)

    /**
     * The banner arrives through the callback, not as a return value; the same is true for native
     * ads.
     */
    @JvmStatic
    fun requestBannerAd(context: Context, placementId: String, bannerSize: BannerSize, callback: AdiveryBannerCallback) =
        impl.requestBannerAd(context, placementId, bannerSize, callback)

    @JvmStatic
    fun requestNativeAd(context: Context, placementId: String, callback: AdiveryNativeCallback) =
        impl.requestNativeAd(context, placementId, callback)
}
