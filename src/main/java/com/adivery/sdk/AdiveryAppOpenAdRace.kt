/*
 * Plugs app-open ads into the race: each adapter gets an APP_OPEN stream that builds an open-app
 * ad, and its consume action shows the loaded ad and then clears it.
 */
package com.adivery.sdk

import android.app.Activity
import android.content.Context
import com.adivery.sdk.networks.NetworkAdapter

internal class AdiveryAppOpenAdRace(adivery: AdiveryImpl) : AdiveryAdRace<AppOpenCallback, Activity>(adivery) {

    override fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: AppOpenCallback) {
        networkAdapter.createStream(context, placementId, "APP_OPEN", adNetwork, callback, { networkAdapter.createOpenApp() }, { c ->
            val loadedAd = networkAdapter.getStream(placementId)?.stream?.fetchedObject
            // The Activity overload is used only when the context is an Activity and the ad is an
            // AdiveryAppOpenLoadedAd; otherwise plain show() runs.
            if (c is Activity && loadedAd is AdiveryAppOpenLoadedAd) {
                loadedAd.show(c)
            } else {
                loadedAd?.show()
            }
            // Clearing fetchedObject keeps the same ad from being shown twice.
            networkAdapter.getStream(placementId)?.stream?.fetchedObject = null
        })
    }

    /**
     * Unlike the inherited consume, this does nothing, with no failure callback, when no ad is
     * ready.
     */
    fun consume(activity: Activity) {
        if (objectStream.isConsumable) {
            objectStream.consume(activity)
        }
    }
}
