/*
 * Connects the SDK's own ad server to the NetworkAdapter contract. Each create method returns a
 * unified ad whose load calls AdObject.createAsync with the shared adivery.adMediaLoader, then
 * passes a result suited to the format to the caller's callback. Banners are wrapped in a sized
 * FrameLayout, and interstitial and rewarded ads launch AdActivity on show. Native ads expose
 * config fields and cached images, and app-open ads are staged in an AdiveryAppOpenOverlay.
 * initialize reads params to set impression caps and starts media preloading through the same
 * loader.
 */
package com.adivery.sdk.networks.adivery

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout

import com.adivery.sdk.AdRequest
import com.adivery.sdk.AdiveryAppOpenLoadedAd
import com.adivery.sdk.AdiveryBannerCallback
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryInterstitialCallback
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.AdiveryNativeCallback
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.AppOpenCallback
import com.adivery.sdk.BannerSize
import com.adivery.sdk.Logger
import com.adivery.sdk.adRequestFuture
import com.adivery.sdk.convertDpToPixel
import com.adivery.sdk.onUiThread
import com.adivery.sdk.Task
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.networks.adivery.cache.CacheService
import com.adivery.sdk.unified.UnifiedAppOpenAd
import com.adivery.sdk.unified.UnifiedBannerAd
import com.adivery.sdk.unified.UnifiedInterstitialAd
import com.adivery.sdk.unified.UnifiedNativeAd
import com.adivery.sdk.unified.UnifiedRewardedAd

import org.json.JSONException
import org.json.JSONObject

import kotlin.math.floor

internal class AdiveryAdapter : NetworkAdapter("ADIVERY", "com.adivery.sdk.Adivery") {

    // A height of -2 asks for a smart height based on the screen size
    private fun createBannerHeight(height: Int, context: Context): Float {
        return if (height != -2) {
            convertDpToPixel(height.toFloat(), context)
        } else {
            generateSmartHeight(context)
        }
    }

    // A width of -1 asks for the full screen width
    private fun createBannerWidth(width: Int, context: Context): Float {
        return if (width == -1) {
            generateFullWidth(context).toFloat()
        } else {
            convertDpToPixel(width.toFloat(), context)
        }
    }

    /**
     * Each call returns a new banner object that captures size, so every load of it uses the same
     * dimensions.
     */
    private fun createBannerWithSize(size: BannerSize) = object : UnifiedBannerAd() {
        override fun load(
            context: Context,
            params: JSONObject,
            callback: AdiveryBannerCallback
        ) {
            // adMediaLoader must already be set, because the !! throws otherwise; the adObject
            // passed in is also forced non-null below.
            AdObject.createAsync(params, callback, adivery.adMediaLoader!!) { adObject ->

                onUiThread {
                    // The views are built inside onUiThread because Android views may only be
                    // created and changed on the main thread, and onAdLoaded is delivered from
                    // there too.
                    val frameLayout = FrameLayout(context)
                    val width = createBannerWidth(size.width, context)
                    val height = createBannerHeight(size.height, context)
                    // Pixel sizes are floored to whole numbers, so a width of 320.7 px becomes
                    // 320. The sandbox receives the application context rather than the caller's
                    // context.
                    frameLayout.addView(
                        AdSandbox(context.applicationContext, adObject!!),
                        FrameLayout.LayoutParams(
                            floor(width.toDouble()).toInt(),
                            floor(height.toDouble()).toInt()
                        )
                    )

                    // The caller receives the wrapper FrameLayout, not the sandbox, so the sandbox
                    // keeps the fixed size set above wherever the wrapper is placed.
                    callback.onAdLoaded(frameLayout)
                }
            }
        }
    }

    /**
     * This is already in pixels, so createBannerWidth uses it without any dp conversion.
     */
    private fun generateFullWidth(context: Context): Int =
        context.resources.displayMetrics.run { widthPixels }

    private fun generateSmartHeight(context: Context): Float {
        return convertDpToPixel(getBannerHeightDp(context).toFloat(), context)
    }
    private fun getBannerHeightDp(context: Context): Int {
        val metrics = context.resources.displayMetrics
        // Screen height in dp is pixels divided by density. For example, 1920 px at 3.0 gives 640
        // dp and a 50 dp banner, while 2560 px at 2.0 gives 1280 dp and a 90 dp banner. toInt
        // truncates, so 720.9 dp still gives 50.
        val dpHeight = metrics.heightPixels / metrics.density
        return if (dpHeight.toInt() <= 720) 50 else 90
    }

    private fun loadAppOpenAd(
        context: Context,
        adObject: AdObject<AppOpenCallback>,
        callback: AppOpenCallback
    ) {
        // The cast throws if the context is not an Activity, so app-open loads need an Activity
        // context.
        val activity = context as Activity
        onUiThread {
            val containerLayout = FrameLayout(context)
            // The localized label resource is tried first. If that lookup throws, for example for
            // a missing resource id, the non-localized label is used instead.
            val appName =
                try {
                    val id = adivery.application.applicationInfo.labelRes
                    adivery.application.getString(id)
                } catch (ignored: Throwable) {
                    adivery.application.applicationInfo.nonLocalizedLabel.toString()
                }

            // The view tree for an app-open ad is the sandbox inside containerLayout, which
            // prepareView places inside the overlay's inflated layout.
            val overlay = AdiveryAppOpenOverlay(activity, containerLayout)
            val appIconRes = adivery.application.applicationInfo.icon

            val adSandbox = AdSandbox(
                context.applicationContext,
                adObject,
                object : AdSandbox.AdSandboxActivityCallbacks {
                    // A close from inside the ad reuses the overlay's click handler, which removes
                    // the overlay window.
                    override fun onAdClosed() {
                        overlay.onClick(null)
                    }
                },
                appName,
                appIconRes
            )

            adSandbox.setAppIconRes(
                activity.application,
                activity.application.applicationInfo.icon
            )

            containerLayout.addView(
                adSandbox, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // This must run before show, because show returns early while the overlay has no
            // inflated layout.
            overlay.prepareView()
            callback.onAdLoaded(object : AdiveryAppOpenLoadedAd() {
                override fun show(activity: Activity) {
                    overlay.show(activity)
                    callback.onAdShown()
                }
            })
        }
    }

    /**
     * The cached file is decoded through CacheService, and use closes the stream. Any exception,
     * such as a missing cache entry, is logged and gives null, so the caller gets no image instead
     * of a crash.
     */
    internal fun loadDrawableFromPath(path: String): Drawable? {
        return try {
            CacheService.getInputStreamFromDiskCache(path).use { BitmapDrawable.createFromStream(it, null) }
        } catch (ex: Exception) {
            Logger.wtf(String.format("Failed to load image asset from path %s", path), ex)
            null
        }
    }

    private fun loadNativeAd(context: Context, adObject: AdObject<AdiveryNativeCallback>) {
        try {
            val config = adObject.config

            // headline and call_to_action are required: getString throws JSONException when either
            // is absent, and that fails the load below. The other fields use optString and become
            // empty strings instead.
            val headline = config.getString("headline")
            val callToAction = config.getString("call_to_action")
            val description = config.optString("description")
            val advertiser = config.optString("advertiser")
            val assets = adObject.media

            val iconPath = assets.optString("icon")
            val imagePath = assets.optString("image")

            val callback = adObject.callback

            callback.onAdLoaded(object : AdiveryNativeAd() {

                override fun getHeadline() = headline

                override fun getDescription() = description

                override fun getAdvertiser() = advertiser

                override fun getCallToAction() = callToAction

                // Images are decoded from the disk cache on every call, not once at load time.
                override fun getIcon() = loadDrawableFromPath(iconPath)

                override fun getImage() = loadDrawableFromPath(imagePath)

                // The click is tracked before the landing URL opens, and the publisher callback
                // fires last.
                override fun recordClick() {
                    adObject.events.trackEvent("click")
                    adObject.landingUrl.open(context)
                    callback.onAdClicked()
                }

                override fun recordImpression() {
                    adObject.events.trackEvent("impression")
                    callback.onAdShown()
                }
            })
        } catch (ex: JSONException) {
            Logger.wtf("Failed to parse ad object", ex)
            // Parse errors reach the caller only as this generic message; the details go to the
            // log.
            adObject.callback.onAdLoadFailed("Internal error.")
        }
    }

    private fun preloadMedia() {
        Logger.d(adivery.adMediaLoader.toString())
        // Preloading uses the adapter-level params, so it depends on initialize having them
        // available.
        adivery.adMediaLoader!!.load(params)
    }

    override fun createBanner(bannerSize: BannerSize): UnifiedBannerAd {
        return createBannerWithSize(bannerSize)
    }

    override fun createInterstitial(): UnifiedInterstitialAd = object : UnifiedInterstitialAd() {
        override fun load(
            context: Context,
            params: JSONObject,
            callback: AdiveryInterstitialCallback
        ) {
            // show launches AdActivity with the context captured at load time, because show
            // receives no context of its own.
            AdObject.createAsync(params, callback, adivery.adMediaLoader!!) { adObject ->
                callback.onAdLoaded(object : AdiveryLoadedAd() {
                    override fun show() {
                        AdActivity.launch(context, adObject)
                    }
                })
            }
        }
    }

    override fun createNative(): UnifiedNativeAd {
        return object : UnifiedNativeAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AdiveryNativeCallback
            ) {
                // When adObject is null, this path calls neither onAdLoaded nor onAdLoadFailed.
                AdObject.createAsync(params, callback, adivery.adMediaLoader!!) { adObject ->
                    adObject?.run { loadNativeAd(context, this) }
                }
            }
        }
    }

    override fun createOpenApp(): UnifiedAppOpenAd {
        return object : UnifiedAppOpenAd() {
            override fun load(
                context: Context,
                params: JSONObject,
                callback: AppOpenCallback
            ) {
                AdObject.createAsync(params, callback, adivery.adMediaLoader!!) { adObject ->
                    loadAppOpenAd(context, adObject, callback)
                }
            }
        }
    }

    override fun createRewarded(): UnifiedRewardedAd = object : UnifiedRewardedAd() {
        override fun load(
            context: Context,
            params: JSONObject,
            callback: AdiveryRewardedCallback
        ) {
            // This follows the same flow as the interstitial; only the callback type differs.
            AdObject.createAsync(params, callback, adivery.adMediaLoader!!) { adObject ->
                callback.onAdLoaded(object : AdiveryLoadedAd() {
                    override fun show() {
                        AdActivity.launch(context, adObject)
                    }
                })
            }
        }
    }

    override fun fetchAd(
        context: Context,
        adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<AdRequest.AdResponse> {
        // The request goes to the SDK's own server through adRequestFuture, with no
        // network-specific mapping.
        return adRequestFuture(context, adivery, placementId, placementType)
    }

    /**
     * The placement id is returned unchanged, and the network argument is not used.
     */
    override fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String {
        return placementId
    }

    override fun initialize() {
        Logger.d("adivery initialize called")

        // When impression_caps is absent from params, cap rules are left untouched and the gap is
        // only logged.
        val capRules = params.optJSONArray("impression_caps")
        if (capRules != null) {
            adivery.impressionCapManager!!.setCapRules(capRules)
        } else Logger.i("No ImpressionCap found.")

        preloadMedia()
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        Logger.setLoggingEnabled(enabled)
    }
}
