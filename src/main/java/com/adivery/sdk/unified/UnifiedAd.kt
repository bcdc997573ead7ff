/*
 * Base for the ad formats: each format loads an ad into its own callback type and builds an
 * AdLoader around that load.
 */
package com.adivery.sdk.unified

import android.content.Context
import com.adivery.sdk.AdiveryCallback
import org.json.JSONObject

abstract class UnifiedAd<Callback : AdiveryCallback> {

    abstract fun load(context: Context, params: JSONObject, callback: Callback)

    abstract fun createLoader(context: Context, params: JSONObject, callback: Callback): AdLoader
}
