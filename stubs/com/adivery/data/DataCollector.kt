package com.adivery.data

import android.content.Context
import org.json.JSONObject

/**
 * Stand-in for the SDK's optional data-collector module, which isn't part of this repo. It collects
 * nothing, so the installation body is built from the SDK's own device info.
 */
class DataCollector(context: Context) {
    val dataAsTask: JSONObject? = null
}
