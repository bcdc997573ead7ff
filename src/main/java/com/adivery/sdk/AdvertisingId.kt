package com.adivery.sdk

import android.content.Context

/**
 * The advertising id, read once off the main thread through the ads identifier client when the
 * app has one. It stays null when the client is absent or the user limited ad tracking.
 */
internal object AdvertisingId {
    private var advertisingId: String? = null

    fun init(context: Context) {
        try {
            val info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context) ?: return
            val limited = info.javaClass.getMethod("isLimitAdTrackingEnabled").invoke(info) as Boolean
            advertisingId = if (limited) null else info.javaClass.getMethod("getId").invoke(info) as String?
        } catch (e: Exception) {
            Logger.d("Advertising id not available", e)
        }
    }

    fun getAdvertisingTrackingId(): String? = advertisingId
}
