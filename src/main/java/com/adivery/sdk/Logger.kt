/*
 * Gates all logcat output behind a runtime flag and sends events to Sentry. Logcat calls use a
 * single tag and do nothing until setLoggingEnabled(true). The two-argument wtf is the only
 * logging method that also reports to Sentry by itself, and that is controlled by a separate flag.
 */
package com.adivery.sdk

import org.json.JSONException
import org.json.JSONObject

object Logger {
    private val TAG = "Adivery"
    /**
     * Both flags start off, and they are plain fields with no synchronization.
     */
    private var isLoggingEnabled = false
    private var isLoggingOnSentryEnabled = false

    /**
     * The one-argument forms other than wtf assert that the message is non-null, so a null message
     * throws when logging is enabled.
     */
    fun d(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.d(TAG, message!!)
        }
    }

    fun e(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.e(TAG, message!!)
        }
    }

    fun i(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.i(TAG, message!!)
        }
    }

    fun isLoggingOnSentryEnabled(): Boolean {
        return isLoggingOnSentryEnabled
    }

    /**
     * Every extra is copied as a string, and the extras' message key also becomes the event
     * message. The app id is appended, and the event is sent regardless of either logging flag.
     */
    @Throws(JSONException::class)
    fun logSentryEvent(culprit: String, extras: JSONObject? = null, e: Throwable? = null) {
        val eventBuilder = Sentry.SentryEventBuilder()

        extras?.let { map ->
            val keys = map.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    eventBuilder.addExtra(key, map.getString(key))
                }
            }
        }

        eventBuilder.setCulprit(culprit)

        if (e != null) {
            eventBuilder.setException(e)
        }

        extras?.optString("message")?.let { eventBuilder.setMessage(it) }
        eventBuilder.addExtra("app_id", Adivery.getImpl().appId)
        Sentry.captureEvent(eventBuilder)
    }

    fun setLoggingEnabled(enabled: Boolean) {
        isLoggingEnabled = enabled
    }

    fun setLoggingOnSentryEnabled(enabled: Boolean) {
        isLoggingOnSentryEnabled = enabled
    }

    fun v(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.v(TAG, message!!)
        }
    }

    fun w(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.w(TAG, message!!)
        }
    }

    fun wtf(message: String?) {
        if (isLoggingEnabled) {
            android.util.Log.wtf(TAG, message)
        }
    }

    fun d(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.d(TAG, message, throwable)
        }
    }

    fun e(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.e(TAG, message, throwable)
        }
    }

    fun i(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.i(TAG, message, throwable)
        }
    }

    fun v(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.v(TAG, message, throwable)
        }
    }

    fun w(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.w(TAG, message, throwable)
        }
    }

    /**
     * Sentry capture depends only on its own flag and a non-null throwable, not on
     * isLoggingEnabled.
     */
    fun wtf(message: String?, throwable: Throwable?) {
        if (isLoggingEnabled) {
            android.util.Log.wtf(TAG, message, throwable)
        }

        if (isLoggingOnSentryEnabled && throwable != null) {
            Sentry.captureException(throwable)
        }
    }
}
