/*
 * Builds an AdObject from ad-server JSON inside an async task and hands it to a consumer, or
 * reports a load failure to the callback. The bundle and every media url are cached first, and all
 * of those tasks are joined before the object is built. Media entries become an id-to-url map, and
 * config supplies the landing URL and the events. Parse and task failures are logged and turned
 * into a failure reason.
 */
package com.adivery.sdk.networks.adivery

import com.adivery.sdk.AdEvents
import com.adivery.sdk.AdiveryCallback
import com.adivery.sdk.AdiveryException
import com.adivery.sdk.Logger
import com.adivery.sdk.Task
import com.adivery.sdk.networks.adivery.cache.CacheService
import java.util.LinkedList
import java.util.function.Consumer
import org.json.JSONException
import org.json.JSONObject

internal class AdObject<Callback : AdiveryCallback?> private constructor(
    val bundle: String,
    val media: JSONObject,
    val config: JSONObject,
    val landingUrl: LandingUrl,
    val callback: Callback,
) {
    /**
     * Built from config's optional events object.
     */
    val events = AdEvents(config.optJSONObject("events"))

    companion object {
        fun <Callback : AdiveryCallback?> createAsync(
            data: JSONObject,
            callback: Callback,
            mediaLoader: AdMediaLoader,
            adObjectConsumer: Consumer<in AdObject<Callback>>
        ) {
            // Data without a bundle counts as no fill and fails synchronously, before any task
            // starts.
            if (!data.has("bundle")) {
                callback!!.onAdLoadFailed(AdiveryException.REASON_NO_FILL)
                return
            }
            Task.supplyAsync<AdObject<Callback>> {
                try {
                    val tasks = LinkedList<Task<Void?>>()
                    val bundle = data.getString("bundle")
                    val bundleTask = Task.runAsync(CacheService.cache(bundle))
                    tasks.add(bundleTask)

                    val media = data.getJSONArray("media")
                    val mediaUrls = JSONObject()
                    if (media.length() > 0) {
                        for (i in 0 until media.length()) {
                            val obj = media.getJSONObject(i)
                            val url = obj.getString("url")
                            // An entry {id: "img", url: "u"} adds "img" -> "u"; a repeated id
                            // keeps the last url.
                            mediaUrls.put(obj.getString("id"), url)
                            tasks.add(Task.runAsync(CacheService.cache(obj.getString("url"))))
                        }
                    }

                    val config = data.getJSONObject("config")
                    // Blocks this background task until every cache task has finished.
                    Task.allOf(*tasks.toTypedArray()).join()
                    // Also starts preload_media caching, which is not awaited.
                    mediaLoader.load(data)
                    val landingUrl = LandingUrl(config)
                    return@supplyAsync AdObject(bundle, mediaUrls, config, landingUrl, callback)
                } catch (e: JSONException) {
                    throw AdiveryException("Internal error: failed to parse ad params.", e)
                }
            }.thenAccept(adObjectConsumer).exceptionally { e ->
                Logger.e("Failed to load ad.", e)
                var cause = AdiveryException.REASON_INTERNAL_ERROR
                if (e.cause is AdiveryException) {
                    // Only an AdiveryException cause, such as the parse failure thrown above,
                    // supplies its own message as the reason; any other cause reports the
                    // internal-error reason.
                    cause = e.cause!!.message!!
                }
                callback!!.onAdLoadFailed(cause)
                return@exceptionally null
            }
        }
    }
}
