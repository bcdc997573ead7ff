/*
 * Fires GET requests to tracking URLs in the background and retries them on I/O errors. Each retry
 * is delayed by an exponential backoff, and there are at most four attempts in total. When a
 * request finishes without asking for a retry, its URL is added to `urls`, and later calls for
 * that URL are skipped. This happens whether or not the request succeeded.
 */
package com.adivery.sdk

import android.text.TextUtils
import com.adivery.sdk.cookie.CookieUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.math.pow

internal class EventManager {
    /**
     * This set is synchronized because it is read and updated from the async completion threads.
     */
    var urls: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private fun attemptSendingRequest(url: String): ResponseData {
        val data = ResponseData()

        // An empty URL gives no success and no retry, so it still ends up recorded in `urls`.
        if (TextUtils.isEmpty(url)) {
            data.statusCode = 0
            data.shouldRetry = false
            return data
        }

        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            CookieUtils.add(connection)
            connection.instanceFollowRedirects = true
            connection.setRequestProperty("Connection", "close")
            connection.requestMethod = "GET"
            data.statusCode = connection.responseCode

            // Status codes of 400 and above have their body read from the error stream instead.
            val stream = if (data.statusCode >= 400) connection.errorStream else connection.inputStream

            if (stream != null)
                data.response = streamToString(stream)

            CookieUtils.store(connection)
            // Only a 200 response counts as success, but other status codes do not retry either.
            data.success = data.statusCode == 200
            data.shouldRetry = false
        } finally {
            try {
                connection?.inputStream?.close()
            } catch (e: Exception) {
                Logger.w("Failed to close tracking url connection.", e)
            }
            connection?.disconnect()
        }

        return data
    }

    fun trackEvent(url: String) {
        trackEvent(url, 0, 0)
    }

    private fun trackEvent(url: String, attempt: Int, delay: Int) {
        // Attempts are numbered 0 to 3, so a URL is sent at most four times.
        if (attempt >= 4)
            return

        sendRequest(url, attempt, delay)
    }

    private fun sendRequest(url: String, attempt: Int, delay: Int) {
        if (urls.contains(url)) {
            Logger.d("Event $url already sent")
            return
        }

        // The delay is in seconds, and the first attempt uses 0, so it runs immediately.
        val executor = CompletableFuture.delayedExecutor(delay.toLong(), TimeUnit.SECONDS)
        CompletableFuture.supplyAsync({
            try {
                return@supplyAsync attemptSendingRequest(url)
            } catch (e: Exception) {
                val data = ResponseData()

                // Only I/O failures ask for a retry; any other exception ends the attempts.
                if (e is IOException) {
                    data.success = false
                    data.shouldRetry = true
                } else {
                    data.success = false
                    data.shouldRetry = false
                }

                return@supplyAsync data
            }
        }, executor).thenAccept {
            if (!it.success && it.shouldRetry) {
                val nextAttempt = attempt + 1
                // The backoff doubles with each attempt: attempt 1 waits 2 s, attempt 2 waits 4 s
                // and attempt 3 waits 8 s.
                trackEvent(url, nextAttempt, 2.0.pow(nextAttempt.toDouble()).toInt())
            } else {
                // The URL is recorded after a success, a non-retryable failure or a non-200
                // status.
                urls.add(url)
            }
        }
    }

    inner class ResponseData {
        var response: String? = null
        var statusCode: Int = 0
        var shouldRetry: Boolean = false
        var success: Boolean = false
    }
}
