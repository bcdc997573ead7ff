/*
 * Sets up a platform WebView for ad content, with JavaScript on and zoom, scroll bars, caching,
 * storage and long press turned off over a transparent background. Scripts go in through
 * invokeJavascript, which wraps them in a JavaScriptInvocation runnable and hands it to
 * onUiThread. That runnable then runs the script through the evaluateJavascript method that the
 * constructor found by reflection, or through loadUrl below API 19. The method reference lives in
 * the companion, so every new instance looks it up again and overwrites it.
 */
package com.adivery.sdk.networks.adivery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import com.adivery.sdk.Logger
import com.adivery.sdk.onUiThread
import java.lang.reflect.Method

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
class WebView internal constructor(context: Context) : android.webkit.WebView(context) {

    /**
     * A null script is still handed on; the runnable logs the error later instead of this call
     * failing.
     */
    fun invokeJavascript(script: String?) {
        onUiThread(JavaScriptInvocation(script, this))
    }

    /**
     * Returning true consumes the long press, so it starts no context menu or text selection.
     */
    private fun onLongClick(v: View): Boolean {
        return true
    }

    /**
     * The reflective call targets webView, while the older branch calls loadUrl on the enclosing
     * instance; invokeJavascript passes the same object for both.
     */
    inner class JavaScriptInvocation(
        private val jsString: String?,
        private val webView: android.webkit.WebView
    ) : Runnable {

        override fun run() {
            if (jsString != null) {
                try {
                    Logger.d(String.format("Invoking JavaScript: %s", jsString))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // If the lookup failed, evaluateJavascript is null and the !! throws,
                        // which the catch below logs; the null argument means no result callback
                        // is wanted.
                        evaluateJavascript!!.invoke(webView, jsString, null)
                    } else {
                        loadUrl(jsString)
                    }
                } catch (e: Exception) {
                    Logger.e("Error while processing JavaScript string.", e)
                }
            } else {
                Logger.e("Could not process JavaScript, the string is null.")
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and rewritten by each constructor; it is read only on API 19 and
         * up.
         */
        private var evaluateJavascript: Method? = null
    }

    init {
        val settings = this.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.allowFileAccess = true
            // File URLs may still load, but scripts running in them may not read other files or
            // other origins.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                evaluateJavascript =
                    android.webkit.WebView::class.java.getMethod(
                        "evaluateJavascript",
                        String::class.java,
                        ValueCallback::class.java
                    )
            } catch (e: NoSuchMethodException) {
                Logger.wtf("Method evaluateJavascript not found.", e)
                evaluateJavascript = null
            }
        }

        settings.setAppCacheEnabled(false)
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        settings.builtInZoomControls = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = false
        settings.displayZoomControls = false
        settings.domStorageEnabled = false
        settings.setEnableSmoothTransition(false)
        settings.setGeolocationEnabled(false)
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.javaScriptEnabled = true
        settings.setLightTouchEnabled(false)
        settings.loadWithOverviewMode = false
        settings.loadsImagesAutomatically = true
        settings.textZoom = 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.mediaPlaybackRequiresUserGesture = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.setNeedInitialFocus(true)
        settings.pluginState = WebSettings.PluginState.OFF
        settings.setRenderPriority(WebSettings.RenderPriority.NORMAL)
        settings.saveFormData = false
        settings.savePassword = false
        settings.setSupportMultipleWindows(false)
        settings.setSupportZoom(false)
        settings.useWideViewPort = true

        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        // A scale of 0 lets the WebView pick its default initial scale.
        setInitialScale(0)
        setBackgroundColor(Color.TRANSPARENT)
        background = ColorDrawable(Color.TRANSPARENT)
        setBackgroundResource(Color.TRANSPARENT)

        // Setting a listener makes the view long-clickable, so isLongClickable is switched off
        // after it and not before.
        setOnLongClickListener { v: View -> onLongClick(v) }
        isLongClickable = false
        isHapticFeedbackEnabled = false

    }

}
