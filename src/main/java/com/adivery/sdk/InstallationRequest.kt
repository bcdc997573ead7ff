/*
 * Sends the device and app installation report and parses the server's reply into flags and
 * ad-network configurations. execute shares one in-flight request across all instances through
 * companion-object state guarded by the class lock. Callers that arrive while a request runs join
 * it, while a finished request is discarded and a new one is started. The request body comes from
 * the optional data collector when its class can be loaded, otherwise from platform APIs. A
 * listener set through the companion receives only the next completed response and is then
 * cleared.
 */
package com.adivery.sdk

import android.content.Context
import android.os.Build

import com.adivery.data.DataCollector

import org.json.JSONException
import org.json.JSONObject

internal class InstallationRequest(private val context: Context, private val appId: String) {
    /**
     * body is built inside the try, so a JSON failure there, such as collector data without
     * collector_version, also surfaces as an AdiveryHardException with the internal-error reason.
     */
    private fun executeRequest(): InstallationResponse {
        return try {
            val url = AdiveryConfig.getApiInstallationUrl()
            val request = ApiRequest(url, body)
            val response = request.get()
            InstallationResponse(response)
        } catch (je: JSONException) {
            throw AdiveryHardException(AdiveryException.REASON_INTERNAL_ERROR, je)
        }
    }

    /**
     * Returns Body for Installation Request.
     *
     * @return A JsonObject contains body details.
     * @throws JSONException if there is a JSON error.
     */
    private val body: JSONObject
        get() {
            var device: JSONObject? = null
            var collectorInfo: JSONObject? = null

            // DataCollector is only referenced after the reflection check, so it is never loaded
            // when the class is absent.
            if (isCollectorPresent) {
                val collector = DataCollector(context)
                collectorInfo = collector.dataAsTask
                if (collectorInfo != null)
                    device = collectorInfo.optJSONObject("device")
            }

            // This branch also runs when the collector returns nothing or has no device object.
            if (device == null) {
                device = JSONObject()

                Logger.d("Data collector not present, getting data from adivery sdk.")
                device.put("api_level", Build.VERSION.SDK_INT)
                device.put("os", "Android")
                device.put("brand", Build.BRAND)
                device.put("model", Build.MODEL)
                device.put("carrier", getCarrier(context))
                device.put("http_agent", obtainHttpAgentString(context))
                val screenSize = getScreenSize(context)
                device.put("screen_width", screenSize.x)
                device.put("screen_height", screenSize.y)
                device.put("screen_dpi", getScreenDpi(context))

                val location = getLocation(context)
                // org.json removes a key that is put with a null value, so an unknown location
                // leaves latitude and longitude out of the body. The same applies to
                // collector_version and installed_packages when there is no collector.
                device.put("latitude", location?.latitude)
                device.put("longitude", location?.longitude)
                device.put("advertising_id", AdvertisingId.getAdvertisingTrackingId())
            }

            val packageInfo = getPackageInfo(context)
            val body = JSONObject()
            body.put("device", device)
            body.put("package", packageInfo!!.packageName)
            body.put("version_code", packageInfo.versionCode)
            body.put("version_name", packageInfo.versionName)
            body.put("sdk_version", "4.2.0")
            body.put("collector_version", collectorInfo?.getString("collector_version"))
            body.put("install_time", packageInfo.firstInstallTime)
            body.put("update_time", packageInfo.lastUpdateTime)
            body.put("installed_markets", getInstalledMarkets(context))
            body.put("app_id", appId)
            body.put("admob_app_id", getAdMobAppId(context))
            body.put("installer_package", getInstallationSource(context))
            body.put("installed_packages", collectorInfo?.optJSONArray("installedPackages"))
            return body
        }

    private val isCollectorPresent: Boolean
        get() {
            try {
                Class.forName("com.adivery.data.DataCollector")
            } catch (e: ClassNotFoundException) {
                Logger.d("data collector not found", e)
                return false
            }

            return true
        }

    fun execute() {
        // The class lock is held only while the shared task is checked and replaced, not during
        // join. This lets other callers attach to the same request while it runs.
        synchronized(InstallationRequest::class.java) {
            if (realRequest != null && realRequest!!.isDone) {
                realRequest = null
            }
            if (realRequest == null) {
                realRequest = Task.supplyAsync {
                    executeRequest()
                }
            }
        }
        val response = realRequest!!.join()
        // The listener is read and cleared under the lock, so it fires only once even when several
        // callers finish the same request.
        synchronized(InstallationRequest::class.java) {
            if (responseListener != null) {
                responseListener!!.onInstallationResponseReceived(response)
                responseListener = null
            }
        }
    }

    /**
     * Takes the network's id as key and strips it from the passed object, which then becomes
     * params itself.
     */
    internal class AdNetwork @Throws(JSONException::class) constructor(network: JSONObject) {
        val key: String
        val params: JSONObject
        init {
            key = network.getString("id")
            network.remove("id")
            params = network
        }
    }

    /**
     * Missing flags default to false, but a missing networks array throws JSONException.
     */
    internal class InstallationResponse @Throws(JSONException::class) constructor(data: JSONObject) {
        val gdpr: Boolean
        val debug: Boolean
        val sentry: Boolean
        val networks: Array<AdNetwork>

        init {
            gdpr = data.optBoolean("gdpr", false)
            debug = data.optBoolean("debug", false)
            sentry = data.optBoolean("enable_sentry", false)

            val adNetworks = data.getJSONArray("networks")
            val networksCount = adNetworks.length()
            networks = Array(networksCount) { i ->
                AdNetwork(adNetworks.getJSONObject(i))
            }
        }
    }

    internal interface InstallationResponseListener {
        fun onInstallationResponseReceived(response: InstallationResponse?)
    }

    companion object {
        private var realRequest: Task<InstallationResponse>? = null
        private var responseListener: InstallationResponseListener? = null

        fun setInstallationResponseListener(listener: InstallationResponseListener?) {
            responseListener = listener
        }
    }
}
