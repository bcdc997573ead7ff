/*
 * Base class for per-network ad adapters. configure stores the SDK instance, the params and the
 * consent flag, then calls the subclass's initialize. Each create method throws
 * AdTypeNotSupportException unless a subclass overrides it. createStream builds at most one
 * RemoteObjectStream per placement. Each stream fetches through the subclass's fetchAd and loads
 * the result on the UI thread with a loader built by unifiedCreator. Streams are kept in
 * adStreams, looked up by getStream, and stopped and dropped by removeStream. configure must run
 * before a stream fetches, because fetching reads the lateinit adivery.
 */
package com.adivery.sdk.networks

import android.app.Application
import android.content.Context
import com.adivery.sdk.AdRequest
import com.adivery.sdk.AdiveryCallback
import com.adivery.sdk.AdiveryImpl
import com.adivery.sdk.AdiveryLoadedAd
import com.adivery.sdk.BannerSize
import com.adivery.sdk.RemoteObjectStream
import com.adivery.sdk.Task
import com.adivery.sdk.onUiThread
import com.adivery.sdk.unified.AdLoader
import com.adivery.sdk.unified.UnifiedAd
import com.adivery.sdk.unified.UnifiedAppOpenAd
import com.adivery.sdk.unified.UnifiedBannerAd
import com.adivery.sdk.unified.UnifiedInterstitialAd
import com.adivery.sdk.unified.UnifiedNativeAd
import com.adivery.sdk.unified.UnifiedRewardedAd
import org.json.JSONException
import org.json.JSONObject

internal abstract class NetworkAdapter constructor(
    val key: String,
    private val className: String
) {

    companion object {
        private const val EVENT_FILL = "fill"
        private const val EVENT_NO_FILL = "no_fill"
    }

    /**
     * Holds one entry per placement added by createStream, read by getStream and emptied by
     * removeStream.
     */
    private val adStreams: ArrayList<NetworkStream<AdiveryLoadedAd>> = ArrayList()

    /**
     * Set by configure; reading it earlier throws UninitializedPropertyAccessException, like the
     * other lateinit fields.
     */
    lateinit var adivery: AdiveryImpl
    lateinit var application: Application
        private set
    lateinit var params: JSONObject
        private set
    var gdpr: Boolean = false
        private set

    fun configure(
        adivery: AdiveryImpl,
        params: JSONObject,
        gdpr: Boolean
    ) {
        this.adivery = adivery
        this.params = params
        this.application = adivery.application
        this.gdpr = gdpr

        // Called last so that subclasses can read params, application and gdpr inside initialize.
        initialize()
    }

    abstract fun initialize()

    abstract fun setLoggingEnabled(enabled: Boolean)

    /**
     * Subclasses override only the formats they support; these defaults throw rather than return
     * null.
     */
    open fun createBanner(bannerSize: BannerSize): UnifiedBannerAd? {
        throw AdTypeNotSupportException("$key adapter does not support banner")
    }

    open fun createInterstitial(): UnifiedInterstitialAd? {
        throw AdTypeNotSupportException("$key adapter does not support static interstitial")
    }

    open fun createNative(): UnifiedNativeAd? {
        throw AdTypeNotSupportException("$key adapter does not support native")
    }

    open fun createOpenApp(): UnifiedAppOpenAd? {
        throw AdTypeNotSupportException("$key adapter does not support openApp")
    }

    open fun createRewarded(): UnifiedRewardedAd? {
        throw AdTypeNotSupportException("$key adapter does not support rewarded interstitial")
    }

    /**
     * Returns true if the network SDK is available
     */
    open fun isNetworkAvailable(): Boolean {
        // Only ClassNotFoundException maps to false; other class-loading errors propagate to the
        // caller.
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @Throws(JSONException::class)
    fun <T : AdiveryCallback> createStream(
        context: Context,
        placementId: String,
        placementType: String,
        network: AdRequest.AdNetwork,
        callback: T,
        unifiedCreator : () -> UnifiedAd<T>?,
        consumer: (context: Context?) -> Unit
    ) {

        // A match on either the network placement or the requested placement returns early, so
        // repeated calls never start a second stream.
        val stored = getStream(placementId)
        if (stored != null) {
            return
        }

        val networkStream = object : RemoteObjectStream<AdiveryLoadedAd, Context>() {
            // Storing the loaded ad as fetchedObject is what makes isConsumable true.
            val onAdLoadListener: (ad: AdiveryLoadedAd) -> Unit = { fetchedObject = it }

            override fun initialize(): Task<*> = Task.completedFuture(null)

            override val isConsumable: Boolean get() = fetchedObject != null

            // The caller's consumer runs first, then the stream is told the object was used.
            override fun consume(context: Context?) {
                consumer(context)
                onObjectConsumed()
            }

            override fun fetchObject(): Task<*> {
                // The listener is registered before fetching so the ad the callback later reports
                // is captured.
                callback.addOnAdLoadListener(onAdLoadListener)
                return fetchAd(context, adivery, placementId, placementType)
                    .thenAccept { response ->
                        val params: JSONObject? =
                            response?.networks?.firstOrNull { it.key == network.key }?.params

                        unifiedCreator()?.createLoader(context, params ?: network.params, callback)
                            .let {
                                // If unifiedCreator or createLoader yields null, the block still
                                // runs but nothing is loaded.
                                onUiThread {
                                    it?.load(object : AdLoader.AdLoaderCallbacks {
                                        override fun onSuccess() {
                                            network.events.trackEvent(EVENT_FILL)
                                        }

                                        // Records no_fill, reports the error prefixed with the
                                        // adapter key, and signals the stream's fetch error.
                                        override fun onFailure(error: String) {
                                            network.events.trackEvent(EVENT_NO_FILL)
                                            callback.onAdLoadFailed("$key load failed: $error")
                                            onFetchError()
                                        }

                                    })
                                }

                            }
                    }
            }

            // Stream errors reach the callback as show failures.
            override fun onError(error: String) {
                callback.onAdShowFailed(error)
            }
        }
        // If getPlacementId throws JSONException, nothing is added and the stream is never
        // started.
        adStreams.add(
            NetworkStream(
                placementId,
                getPlacementId(placementId, network),
                network,
                networkStream
            )
        )
        networkStream.start()
    }

    /**
     * A network placement match takes precedence over a requested placement match.
     */
    fun getStream(placementId: String): NetworkStream<AdiveryLoadedAd>? =
        adStreams.find { it.networkPlacement == placementId }
            ?: adStreams.find { it.placementId == placementId }

    /**
     * Matches only the requested placement id. The stream is stopped before removal, and an
     * unknown id does nothing.
     */
    fun removeStream(placementId: String) {
        adStreams.find { it.placementId == placementId }?.let {
            it.stream.stop()
            adStreams.remove(it)
        }
    }

    @Throws(JSONException::class)
    abstract fun getPlacementId(placementId: String, network: AdRequest.AdNetwork): String

    abstract fun fetchAd(
        context: Context,
        adivery: AdiveryImpl,
        placementId: String,
        placementType: String
    ): Task<out AdRequest.AdResponse?>
}
