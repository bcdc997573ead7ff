/*
 * Runs an ad race for one placement: startRace stores the callback and builds a RemoteObjectStream
 * whose initialize requests the ad response, whose fetchObject starts loadAd on every listed
 * network that has an adapter, and whose consume shows the first adapter stream with an ad ready.
 * The response field is how initialize hands its result to fetchObject. Subclasses supply loadAd
 * for their ad format. Because objectStream is lateinit, consume and isConsumable need startRace
 * to have run first.
 */
package com.adivery.sdk

import android.content.Context
import com.adivery.sdk.networks.NetworkAdapter
import java.util.concurrent.CompletableFuture

internal abstract class AdiveryAdRace<T : AdiveryCallback, S>(val adivery: AdiveryImpl) {
    lateinit var callback: T
    lateinit var objectStream: RemoteObjectStream<ArrayList<NetworkAdapter>, Context>
    /**
     * Filled in by initialize; fetchObject treats null the same as an empty network list.
     */
    var response: AdRequest.AdResponse? = null
    val networks = arrayListOf<NetworkAdapter>()

    fun startRace(context: Context, placementId: String, placementType: String, callback: T) {
        this.callback = callback
        objectStream = object : RemoteObjectStream<ArrayList<NetworkAdapter>, Context>() {
            override fun initialize(): CompletableFuture<Void> {
                return adRequestFuture(context, adivery, placementId, placementType).thenAccept {
                    Logger.d(it?.events.toString())
                    response = it
                }
            }

            override fun fetchObject(): CompletableFuture<Void> {
                return CompletableFuture.supplyAsync {
                    val networksList = arrayListOf<NetworkAdapter>()

                    // With no response or no networks, REASON_NO_FILL goes to the callback and
                    // onFetchSuccess is never called.
                    if (response?.networks.isNullOrEmpty()) {
                        callback.onAdLoadFailed(AdiveryException.REASON_NO_FILL)
                        return@supplyAsync null
                    }

                    // Keys with no registered adapter are skipped, so
                    // networksList can still end up empty.
                    response?.networks?.forEach { network ->
                        val networkAdapter = adivery.getNetwork(network.key)
                        if (networkAdapter != null) {
                            networksList.add(networkAdapter)
                            // Each adapter gets the race's own callback, the one stored in
                            // startRace.
                            loadAd(context, placementId, network, networkAdapter, this@AdiveryAdRace.callback)
                        }
                    }

                    onFetchSuccess(networksList)

                    return@supplyAsync null
                }
            }

            override fun consume(context: Context?) {
                // Consume the first network whose stream has an ad ready
                fetchedObject?.forEach {
                    if (it.getStream(placementId)?.stream?.isConsumable == true) {
                        val stream = it.getStream(placementId)?.stream
                        if (stream != null) {
                            stream.consume(context)
                        }
                        // The return stops after the first ready stream, so one call shows at most
                        // one ad, picked in the response's network order.
                        return
                    }
                }
            }

            override val isConsumable: Boolean
                get() = fetchedObject?.any { it.getStream(placementId)?.stream?.isConsumable == true } ?: false

            override fun onError(reason: String) {
                callback.onAdLoadFailed(reason)
            }
        }
        objectStream.start()
    }

    /**
     * When nothing is ready, the callback gets a load failure instead of an ad.
     */
    open fun consume(context: Context?) {
        if (objectStream.isConsumable) {
            objectStream.consume(context)
        } else {
            callback.onAdLoadFailed("No Ad Available at the moment")
        }
    }

    val isConsumable: Boolean
        get() = objectStream.isConsumable

    /**
     * Called once for each response network whose key maps to a registered adapter.
     */
    abstract fun loadAd(context: Context, placementId: String, adNetwork: AdRequest.AdNetwork, networkAdapter: NetworkAdapter, callback: T)
}
