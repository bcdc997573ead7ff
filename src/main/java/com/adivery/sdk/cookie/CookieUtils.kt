/*
 * Attaches stored cookies to outgoing HttpURLConnection requests and saves cookies from Set-Cookie
 * response headers, both keyed by the connection's URI. initialize must run first, since add and
 * store dereference the store with !! and throw NullPointerException otherwise.
 */
package com.adivery.sdk.cookie

import android.content.Context
import android.text.TextUtils

import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException

internal object CookieUtils {
    private var cookieStore: PersistentCookieStore? = null

    fun initialize(context: Context) {
        cookieStore = PersistentCookieStore(context)
    }

    /**
     * Must be called before the connection connects, as request properties cannot be set
     * afterwards; cookies for the URI are joined with ";" into one header.
     */
    fun add(connection: HttpURLConnection) {
        try {
            connection.setRequestProperty("Cookie", TextUtils.join(";", cookieStore!!.get(connection.url.toURI())))
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }

    fun store(connection: HttpURLConnection) {
        try {
            val uri: URI = connection.url.toURI()
            for ((key, cookies) in connection.headerFields) {
                // headerFields keeps the status line under a null key, and header names may arrive
                // in any case.
                if (key != null && key.equals("Set-Cookie", ignoreCase = true)) {
                    for (cookie in cookies) {
                        // One header value can yield several cookies; an empty or malformed one
                        // yields none.
                        val parsedCookies = try {
                            HttpCookie.parse(cookie)
                        } catch (e: IllegalArgumentException) {
                            emptyList()
                        }
                        for (parsedCookie in parsedCookies) {
                            cookieStore!!.add(uri, parsedCookie)
                        }
                    }
                }
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
    }
}
