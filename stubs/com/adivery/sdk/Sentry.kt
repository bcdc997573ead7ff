package com.adivery.sdk

import android.content.Context
import android.util.Log

/**
 * Stand-in for the crash-report client the SDK embeds (a service that can't be had here). It does
 * nothing until init; after it, each captured event is kept in memory and logged. Nothing is sent.
 */
object Sentry {
    val events = mutableListOf<SentryEventBuilder>()
    private var dsn: String? = null

    fun init(context: Context, dsn: String) {
        this.dsn = dsn
    }

    fun captureException(throwable: Throwable) {
        captureEvent(SentryEventBuilder().apply { setException(throwable); setMessage(throwable.toString()) })
    }

    fun captureEvent(builder: SentryEventBuilder) {
        if (dsn == null) return
        events.add(builder)
        Log.i("Sentry", "${builder.culprit}: ${builder.message} ${builder.extras}")
    }

    class SentryEventBuilder {
        val extras = LinkedHashMap<String, String?>()
        var culprit: String? = null
            private set
        var message: String? = null
            private set
        var exception: Throwable? = null
            private set

        fun addExtra(key: String, value: String?) {
            extras[key] = value
        }

        fun setCulprit(culprit: String) {
            this.culprit = culprit
        }

        fun setException(exception: Throwable) {
            this.exception = exception
        }

        fun setMessage(message: String) {
            this.message = message
        }
    }
}
