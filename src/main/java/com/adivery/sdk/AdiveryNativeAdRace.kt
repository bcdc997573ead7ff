/*
 * Native ad member of the ad race. For one network, it wraps the app's callback through a
 * NativeAdCallbackHandler keyed by the network's key. It then opens a NATIVE stream on that
 * network's adapter, which builds its ad with createNative.
 */
package com.adivery.sdk

import android.content.Context
import android.view.View
import com.adivery.sdk.networks.NetworkAdapter

internal class AdiveryNativeAdRace(adivery: AdiveryImpl) : AdiveryAdRace<AdiveryNativeCallback, View>(adivery) {
    /**
     * One handler per race instance, shared by every network this race loads for.
     */
    private val nativeAdCallbackHandler = NativeAdCallbackHandler()

    override fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: AdiveryNativeCallback) {
        // As with banners: one callback per network in priority order, and a fresh stream.
        val networkCallback = nativeAdCallbackHandler.createCallback(callback, adNetwork.key)
        networkAdapter.removeStream(placementId)
        // The last lambda is empty, so this stream has no show step.
        networkAdapter.createStream(context, placementId, "NATIVE", adNetwork, networkCallback, { networkAdapter.createNative() }, {})
    }
}
