/*
 * Keeps one fetched object ready from a source the subclass defines. start runs initialize. On
 * success it marks the stream started and fetches. On a hard failure it stops. On any other
 * failure it retries after 10000 ms. Fetch failures either stop the stream or schedule another
 * fetch after the same delay. onObjectConsumed triggers the next fetch.
 */
package com.adivery.sdk

import android.content.Context
import com.adivery.sdk.networks.AdTypeNotSupportException

abstract class RemoteObjectStream<T, S : Context> {
    var isStarted = false
        private set
    var fetchedObject: T? = null
    private var isStopped = false

    private fun fetchNewObject() {

        // Once stop has run, scheduled retries and consume-triggered fetches do nothing here.
        if (!isStarted) return

        fetchObject().onSuccess {
        }.onFailure {
            // Unsupported ad types and hard errors end the stream for good. Any other error
            // retries in 10 seconds.
            when (it) {
                is AdTypeNotSupportException, is AdiveryHardException -> {
                    stop()
                }
                else -> {
                    Logger.d("fetch error", it)
                    onFetchError()
                }
            }
        }
    }

    abstract fun initialize(): Promise<*>?

    abstract fun fetchObject(): Promise<*>

    abstract fun onError(message: String)

    abstract val isConsumable: Boolean

    abstract fun consume(context: S?)

    fun onFetchError() {
        onUiThread({
            fetchNewObject()
        }, 10000)
    }

    fun onFetchSuccess(fetchedObject: T) {
        this.fetchedObject = fetchedObject
    }

    fun onObjectConsumed() {
        fetchNewObject()
    }

    fun start() {
        // A null from initialize leaves the stream unstarted, with no retry.
        initialize()?.let { initPromise ->
            initPromise.onSuccess {
                isStarted = true
                fetchNewObject()
            }?.onFailure {
                onError(it.message ?: AdiveryException.REASON_INTERNAL_ERROR)

                // Retry initialization after 10 seconds unless the failure is fatal or the stream
                // is stopped meanwhile
                if (it is AdiveryHardException) {
                    stop()
                } else {
                    onUiThread({
                        if (!isStopped) start()
                    }, 10000)
                }
            }
        }
    }

    /**
     * isStopped is never reset, so pending init retries are dropped even if start is called again.
     */
    fun stop() {
        isStarted = false
        isStopped = true
    }
}
