/*
 * Holds a JSON object that maps event names to arrays of strings; trackEvent logs each string in
 * the named array and hands it to an EventManager.
 */
package com.adivery.sdk

import org.json.JSONObject

internal class AdEvents(events: JSONObject?) {

    /**
     * A null object becomes an empty one, so every lookup finds nothing.
     */
    private val events: JSONObject = events ?: JSONObject()
    private val eventManager = EventManager()

    fun trackEvent(eventName: String) {
        // A missing name or a non-array value tracks nothing.
        events.optJSONArray(eventName)?.let { jsonArray ->
            (0 until jsonArray.length()).map {
                jsonArray.optString(it)
            }
        }?.forEach {
            Logger.d(it)
            eventManager.trackEvent(it)
        }
    }

    override fun toString(): String {
        return events.toString()
    }
}
