/*
 * Rewarded ad member of the ad race. For one network, it opens a REWARDED stream with the app's
 * callback and builds the ad through createRewarded. The trailing lambda is the show step, which
 * shows the stream's fetched ad.
 */
package com.adivery.sdk

import android.content.Context
import com.adivery.sdk.networks.NetworkAdapter

internal class AdiveryRewardedAdRace(adivery: AdiveryImpl) : AdiveryAdRace<AdiveryRewardedCallback, Context>(adivery) {
    override fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: AdiveryRewardedCallback) {
        // If the placement has no stream, or the stream has no fetched ad, the null-checked calls
        // make the show step do nothing.
        networkAdapter.createStream(context, placementId, "REWARDED", adNetwork, callback, { networkAdapter.createRewarded() }) {
            // The shown ad is cleared so that it is not shown twice.
            networkAdapter.getStream(placementId)?.stream?.fetchedObject?.show()
            networkAdapter.getStream(placementId)?.stream?.fetchedObject = null
        }
    }
}
