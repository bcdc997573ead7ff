/*
 * Loads interstitials for the ad race by asking the adapter to open an interstitial stream for the
 * placement. The last lambda is the show step, which plays the ad the stream fetched.
 */
package com.adivery.sdk

import android.app.Activity
import android.content.Context
import com.adivery.sdk.networks.NetworkAdapter
import org.json.JSONException

internal class AdiveryInterstitialAdRace internal constructor(adivery: AdiveryImpl) : AdiveryAdRace<AdiveryInterstitialCallback, Context>(adivery) {
    @Throws(JSONException::class)
    override fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: AdiveryInterstitialCallback) {
        networkAdapter.createStream(context,
                placementId,
                "INTERSTITIAL",
                adNetwork,
                callback,
                { networkAdapter.createInterstitial() }) {
            val loadedAd = networkAdapter.getStream(placementId)?.stream?.fetchedObject
            // An app-open ad gets the Activity when the context is one; any other fetched ad is
            // shown without it.
            if (context is Activity && loadedAd is AdiveryAppOpenLoadedAd) {
                loadedAd.show(context)
            } else {
                loadedAd?.show()
            }
            // Clearing the fetched ad makes a repeated show find null and do nothing.
            networkAdapter.getStream(placementId)?.stream?.fetchedObject = null
        }
    }
}
