package com.adivery.sdk.networks.adivery

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.JavascriptInterface
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.adivery.sdk.AdiveryFullscreenCallback
import com.adivery.sdk.AdiveryCallback
import com.adivery.sdk.AdiveryInterstitialCallback
import com.adivery.sdk.AdiveryRewardedCallback
import com.adivery.sdk.AppOpenCallback
import com.adivery.sdk.launchAndroidIntent
import com.adivery.sdk.networks.adivery.cache.WebViewAssetLoader
import com.adivery.sdk.onUiThread
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * Shows an ad's HTML bundle in a WebView. Files the ad asks for are served from the disk cache.
 * The page talks to the SDK through the JavaScript object AdiveryBridge (impression, click,
 * close), and gets the ad's data once loaded through window.adivery.onAdData.
 */
internal class AdSandbox @JvmOverloads constructor(
    context: Context,
    private val adObject: AdObject<out AdiveryCallback?>,
    private val callbacks: AdSandboxActivityCallbacks? = null,
    private val appName: String? = null,
    appIconRes: Int = 0
) : FrameLayout(context) {

    interface AdSandboxActivityCallbacks {
        fun onAdClosed()
    }

    private val assetLoader = WebViewAssetLoader()
    private val appIconUrl = adObject.bundle.substringBeforeLast('/') + "/adivery_app_icon.png"
    private var impressionTracked = false
    val webView = WebView(context)

    init {
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(view: android.webkit.WebView, url: String): WebResourceResponse? =
                assetLoader.shouldInterceptRequest(url)

            override fun onPageFinished(view: android.webkit.WebView, url: String) {
                val data = JSONObject()
                    .put("config", adObject.config)
                    .put("media", adObject.media)
                    .put("app_name", appName)
                    .put("app_icon", appIconUrl)
                webView.invokeJavascript("window.adivery && adivery.onAdData($data)")
            }
        }
        webView.addJavascriptInterface(Bridge(), "AdiveryBridge")
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setAppIconRes(context, appIconRes)
        webView.loadUrl(adObject.bundle)
    }

    /**
     * Serves the app's icon, drawn as a PNG, to the page under the URL it gets as app_icon.
     */
    fun setAppIconRes(context: Context, appIconRes: Int) {
        if (appIconRes == 0) return
        val drawable = context.getDrawable(appIconRes) ?: return
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
        )
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        assetLoader.setAppIcon(appIconUrl, ByteArrayInputStream(png.toByteArray()))
    }

    fun onBackPressed() {
        close()
    }

    /**
     * Counted once per ad; after a video, whose player has counted it, the post-roll does not.
     */
    private fun impression() {
        if (impressionTracked || adObject.config.has("video_status")) return
        impressionTracked = true
        adObject.events.trackEvent("impression")
        (adObject.callback as? AdiveryFullscreenCallback)?.onAdShown()
    }

    private fun click() {
        adObject.events.trackEvent("click")
        val intents = adObject.config.optJSONArray("android_intents")
        if (intents != null && intents.length() > 0) {
            launchAndroidIntent(context, intents.toString())
        } else {
            adObject.landingUrl.open(context)
        }
        adObject.callback?.onAdClicked()
    }

    private fun close() {
        when (val callback = adObject.callback) {
            is AdiveryRewardedCallback -> callback.onAdClosed(adObject.config.optString("video_status") == "REWARDED")
            is AdiveryInterstitialCallback -> callback.onAdClosed()
            is AppOpenCallback -> callback.onAdClosed()
        }
        callbacks?.onAdClosed()
    }

    /**
     * The page's calls arrive on a background thread; each is handled on the UI thread.
     */
    inner class Bridge {
        @JavascriptInterface
        fun impression() = onUiThread { this@AdSandbox.impression() }

        @JavascriptInterface
        fun click() = onUiThread { this@AdSandbox.click() }

        @JavascriptInterface
        fun close() = onUiThread { this@AdSandbox.close() }
    }
}
