/*
 * Answers WebView resource requests from local data. A URL equal to the one given to setAppIcon
 * gets the stored icon stream; any other URL is looked up in CacheService, with a MIME type
 * guessed from its extension. Returns null when neither source has the URL.
 */
package com.adivery.sdk.networks.adivery.cache

import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import com.adivery.sdk.Logger
import java.io.IOException
import java.io.InputStream
import java.net.URLConnection

class WebViewAssetLoader {

    private var appIconUrl: String? = null
    private var appIconStream: InputStream? = null

    private fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * A null stream is ignored, so any icon set earlier stays in place.
     */
    fun setAppIcon(url: String?, stream: InputStream?) {
        if (stream == null) return
        appIconUrl = url
        appIconStream = stream
    }

    fun shouldInterceptRequest(uri: Uri): WebResourceResponse? {
        return shouldInterceptRequest("${uri.scheme}://${uri.host}${uri.path}")
    }

    fun shouldInterceptRequest(url: String): WebResourceResponse? {
        if (url == appIconUrl) {
            try {
                // Rewinds the stream that an earlier request read, then peeks at the first bytes and
                // resets it. A stream without mark support fails here and the cache is asked.
                appIconStream?.reset()
                val type = URLConnection.guessContentTypeFromStream(appIconStream)
                return WebResourceResponse(
                    type,
                    "UTF-8",
                    appIconStream
                )
            } catch (e: IOException) {
                Logger.d("cannot find mime type of app icon.")
            }
        }
        // An unknown extension leaves the type null. The encoding is always given as UTF-8, even
        // for binary files.
        val type: String? = getMimeType(url)
        val inputStream = CacheService.getInputStreamFromDiskCache(url) ?: return null
        return WebResourceResponse(
            type,
            "UTF-8",
            inputStream
        )
    }
}
