/*
 * Starts background caching of the media listed under preload_media in ad data, with one
 * CacheService task per entry.
 */
package com.adivery.sdk.networks.adivery

import android.text.TextUtils
import com.adivery.sdk.Task
import com.adivery.sdk.networks.adivery.cache.CacheService
import java.util.LinkedList
import org.json.JSONObject

internal class AdMediaLoader {

    fun load(params: JSONObject?) {
        val data = params ?: return
        val tasks: MutableList<Task<Void?>> = LinkedList()
        val array = data.optJSONArray("preload_media") ?: return
        val length = array.length()
        if (length > 0) {
            for (i in 0 until length) {
                val jsonObject = array.optJSONObject(i) ?: continue
                val url = jsonObject.optString("url")
                val ext = jsonObject.optString("extension")
                // Entries missing either a url or an extension are skipped.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ext)) continue
                tasks.add(Task.runAsync(CacheService.cache(url)))
            }
        }

        // The combined task is never joined, so load returns without waiting for the downloads.
        Task.allOf(*tasks.toTypedArray())
    }

}
