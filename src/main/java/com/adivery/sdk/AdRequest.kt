/*
 * Builds an ad request for one placement and sends it through ApiRequest to the configured ad URL.
 * It then parses the reply into networks, each with its own events, plus response-level events.
 */
package com.adivery.sdk

import android.content.Context
import android.content.res.Configuration

import org.json.JSONException
import org.json.JSONObject

internal class AdRequest(
    context: Context,
    private val placementType: String,
    private val placementId: String,
    private val userId: String?
) {

    /**
     * Orientation is read once, at construction, so the body reports the orientation at creation
     * time, not at execution time.
     */
    private val screenOrientation = getScreenOrientation(context)

    private fun getBody(): JSONObject {
        val json = JSONObject()
        json.put("placement_id", placementId)
        json.put("placement_type", placementType)
        json.put("screen_orientation", screenOrientation)

        // user_id is left out for null or empty ids.
        if (!userId.isNullOrEmpty()) {
            json.put("user_id", userId)
        }
        return json
    }

    private fun getScreenOrientation(context: Context): String {
        val orientation = context.resources.configuration.orientation
        // Any value other than landscape, including an undefined orientation, is reported as
        // PORTRAIT.
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) "LANDSCAPE" else "PORTRAIT"
    }

    fun execute(): AdResponse {
        try {
            return AdResponse(
                ApiRequest(
                    AdiveryConfig.getAdRequestUrl(),
                    getBody()
                ).get()
            )
        } catch (ex: JSONException) {
            // JSON errors, such as a reply with no networks array, surface as AdiveryException
            // with REASON_INTERNAL_ERROR.
            throw AdiveryException(AdiveryException.REASON_INTERNAL_ERROR, ex)
        }
    }

    class AdResponse(response: JSONObject) {

        val networks: Array<AdNetwork>
        val events: AdEvents

        init {
            val jsonArray = response.getJSONArray("networks")
            val length = jsonArray.length()
            networks = Array(length) { i -> AdNetwork(jsonArray.getJSONObject(i)) }
            val jsonObject = response.optJSONObject("events")
            events = AdEvents(jsonObject)
        }
    }

    class AdNetwork(network: JSONObject) {

        val events: AdEvents
        val key: String
        val params: JSONObject

        init {
            key = network.getString("id")
            // This mutates the given object: after id and events are removed, params is that same
            // object with only the remaining fields, so {"id":…, "events":…, "a":1} leaves params
            // as {"a":1}.
            network.remove("id")

            events = AdEvents(network.optJSONObject("events"))
            network.remove("events")

            params = network
        }
    }
}
