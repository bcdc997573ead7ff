/*
 * Plugs banner ads of one fixed BannerSize into the race, wrapping each network's callback through
 * a shared BannerAdCallbackHandler.
 */
package com.adivery.sdk

import android.content.Context
import android.view.View
import com.adivery.sdk.networks.NetworkAdapter

internal class AdiveryBannerAdRace(adivery: AdiveryImpl, val bannerSize: BannerSize) : AdiveryAdRace<AdiveryBannerCallback, View>(adivery) {
    private val bannerAdCallbackHandler = BannerAdCallbackHandler()

    override fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: AdiveryBannerCallback) {
        val callback = bannerAdCallbackHandler.createCallback(callback, adNetwork.key)
        // Any earlier stream for this placement is removed first, so every race builds a fresh
        // banner; the consume action is empty.
        networkAdapter.removeStream(placementId)
        networkAdapter.createStream(context, placementId, "BANNER", adNetwork, callback, { networkAdapter.createBanner(bannerSize) }, {})
    }
}
