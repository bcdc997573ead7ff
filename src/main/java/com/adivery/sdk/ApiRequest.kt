package com.adivery.sdk

import com.adivery.sdk.cookie.CookieUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * One blocking JSON POST to the ad server, with the stored cookies sent and the answer's kept.
 * A failed exchange or a status outside 2xx is a network error; a body that is not JSON throws
 * JSONException, which the callers wrap.
 */
internal class ApiRequest(private val url: String, private val body: JSONObject) {

    fun get(): JSONObject {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            CookieUtils.add(connection)
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val statusCode = connection.responseCode
            CookieUtils.store(connection)
            if (statusCode !in 200..299) {
                throw AdiveryException(AdiveryException.REASON_NETWORK_ERROR)
            }
            return JSONObject(connection.inputStream.use { streamToString(it) })
        } catch (e: IOException) {
            throw AdiveryException(AdiveryException.REASON_NETWORK_ERROR, e)
        } finally {
            connection?.disconnect()
        }
    }
}
