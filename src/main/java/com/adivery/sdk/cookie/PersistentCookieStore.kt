package com.adivery.sdk.cookie

import android.content.Context
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI

/**
 * The cookies the ad server set, kept in memory and in shared preferences, so that they survive a
 * restart. Expired cookies are dropped on the way in and out.
 */
internal class PersistentCookieStore(context: Context) {
    private val preferences = context.getSharedPreferences("com.adivery.sdk.cookies", Context.MODE_PRIVATE)
    private val store = CookieManager().cookieStore

    init {
        preferences.all.forEach { (key, value) ->
            val cookie = CookieSerializer.deserializeCookie(value as? String)
            if (cookie != null && !cookie.hasExpired()) {
                store.add(URI(key.substringBefore('|')), cookie)
            }
        }
    }

    fun get(uri: URI): List<HttpCookie> = store.get(uri)

    fun add(uri: URI, cookie: HttpCookie) {
        store.add(uri, cookie)
        val key = "${URI(uri.scheme, uri.host, null, null)}|${cookie.name}"
        if (cookie.hasExpired()) {
            preferences.edit().remove(key).apply()
        } else {
            preferences.edit().putString(key, CookieSerializer.serializeCookie(cookie)).apply()
        }
    }
}
