/*
 * Converts a java.net.HttpCookie to a JSON string and back so cookies can be kept as text.
 * serializeCookie writes each attribute under a fixed key plus the time of storing;
 * deserializeCookie rebuilds the cookie and shortens its max age by the time passed since. Both
 * log and return null instead of throwing when the JSON step fails.
 */
package com.adivery.sdk.cookie

import com.adivery.sdk.Logger

import java.net.HttpCookie

import org.json.JSONException
import org.json.JSONObject

internal object CookieSerializer {

    /**
     * Keys shared by both methods; renaming one makes cookies written earlier lose that attribute
     * when read back.
     */
    private const val KEY_NAME = "name"
    private const val KEY_VALUE = "value"
    private const val KEY_COMMENT = "comment"
    private const val KEY_COMMENT_URL = "comment_url"
    private const val KEY_DOMAIN = "domain"
    private const val KEY_MAX_AGE = "max_age"
    private const val KEY_PATH = "path"
    private const val KEY_PORTLIST = "portlist"
    private const val KEY_VERSION = "version"
    private const val KEY_SECURE = "secure"
    private const val KEY_DISCARD = "discard"
    private const val KEY_STORED_AT = "stored_at"

    /**
     * org.json drops a key put with a null value, so unset attributes such as a missing comment
     * are simply absent from the output.
     */
    fun serializeCookie(cookie: HttpCookie): String? {
        var serialized: String? = null
        try {
            val json = JSONObject()
            json.put(KEY_NAME, cookie.name)
            json.put(KEY_VALUE, cookie.value)
            json.put(KEY_COMMENT, cookie.comment)
            json.put(KEY_COMMENT_URL, cookie.commentURL)
            json.put(KEY_DOMAIN, cookie.domain)
            json.put(KEY_MAX_AGE, cookie.maxAge)
            json.put(KEY_PATH, cookie.path)
            json.put(KEY_PORTLIST, cookie.portlist)
            json.put(KEY_VERSION, cookie.version)
            json.put(KEY_SECURE, cookie.secure)
            json.put(KEY_DISCARD, cookie.discard)
            // A cookie is stored as it arrives, so its max age counts from this time.
            json.put(KEY_STORED_AT, System.currentTimeMillis())
            serialized = json.toString()
        } catch (e: JSONException) {
            Logger.d("Cookie serialization error", e)
        }

        return serialized
    }

    /**
     * Name and value are required, so malformed JSON or a missing one of them yields null; every
     * other attribute is applied only when its key is present.
     */
    fun deserializeCookie(serializedCookie: String?): HttpCookie? {
        var cookie: HttpCookie? = null
        try {

            val json = JSONObject(serializedCookie)
            val name = json.getString(KEY_NAME)
            val value = json.getString(KEY_VALUE)

            cookie = HttpCookie(name, value)
            if (json.has(KEY_COMMENT)) {
                cookie.comment = json.getString(KEY_COMMENT)
            }
            if (json.has(KEY_COMMENT_URL)) {
                cookie.commentURL = json.getString(KEY_COMMENT_URL)
            }
            if (json.has(KEY_DOMAIN)) {
                cookie.domain = json.getString(KEY_DOMAIN)
            }
            if (json.has(KEY_MAX_AGE)) {
                cookie.maxAge = json.getLong(KEY_MAX_AGE)
                // The age already spent since it was stored is taken off; 0 means expired.
                if (cookie.maxAge > 0 && json.has(KEY_STORED_AT)) {
                    cookie.maxAge = maxOf(0, cookie.maxAge - (System.currentTimeMillis() - json.getLong(KEY_STORED_AT)) / 1000)
                }
            }
            if (json.has(KEY_PATH)) {
                cookie.path = json.getString(KEY_PATH)
            }
            if (json.has(KEY_PORTLIST)) {
                cookie.portlist = json.getString(KEY_PORTLIST)
            }
            if (json.has(KEY_VERSION)) {
                cookie.version = json.getInt(KEY_VERSION)
            }
            if (json.has(KEY_SECURE)) {
                cookie.secure = json.getBoolean(KEY_SECURE)
            }

            if (json.has(KEY_DISCARD)) {
                cookie.discard = json.getBoolean(KEY_DISCARD)
            }
        } catch (e: JSONException) {
            Logger.d("Cookie deserialization error", e)
            cookie = null
        }

        return cookie
    }

}
