/*
 * Holds the SDK-wide state and starts it up. configure checks its inputs and, on the first call,
 * creates the impression cap manager, the ad manager and the activity monitor. It then runs cache,
 * cookie and advertising-id setup in the background and sends an installation request. Each
 * response to that request rebuilds the list of network adapters. Every ad and listener call is
 * forwarded to the ad manager, so these calls do nothing, or return false, until configure has run
 * once.
 */
package com.adivery.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.adivery.sdk.cookie.CookieUtils
import com.adivery.sdk.networks.NetworkAdapter
import com.adivery.sdk.networks.adivery.AdMediaLoader
import com.adivery.sdk.networks.adivery.cache.CacheService
import com.adivery.sdk.networks.adcolony.AdColonyAdapter
import com.adivery.sdk.networks.adivery.AdiveryAdapter
import com.adivery.sdk.networks.admob.AdMobAdapter
import com.adivery.sdk.networks.applovin.AppLovinAdapter
import com.adivery.sdk.networks.charboost.ChartboostAdapter
import com.adivery.sdk.networks.mbridge.MBridgeNetwork
import com.adivery.sdk.networks.unityads.UnityAdsAdapter
import com.adivery.sdk.networks.vungle.VungleAdapter
import java.util.concurrent.TimeUnit

internal class AdiveryImpl {
    internal lateinit var application: Application
    internal var appId: String? = null
    /**
     * Kept in registration order; cleared and refilled on every installation response, so it holds
     * only adapters that are available and configured.
     */
    internal val adapters = ArrayList<NetworkAdapter>()
    internal var userId: String? = null
    /**
     * Milliseconds of the first setup or of the last accepted reconfiguration; shouldReConfigure
     * compares against it.
     */
    internal var lastRegistrationTime: Long = 0
    /**
     * Stays null until the first configure call.
     */
    private var adManager: AdManager? = null
    internal var loggingEnabled: Boolean = false
        set(value) {
            field = value
            Logger.setLoggingEnabled(field)
            adapters.forEach {
                it.setLoggingEnabled(field)
            }
        }
    internal val activityMonitor = ActivityMonitor()
    internal var adMediaLoader: AdMediaLoader? = null
    internal var impressionCapManager: ImpressionCapManager? = null

    internal fun registerNetwork(response: InstallationRequest.InstallationResponse, adapterClass: Class<*>) {
        val adapter: NetworkAdapter
        try {
            // Needs a no-argument constructor; any failure is logged and the network is skipped,
            // so one bad adapter does not stop the others.
            adapter = adapterClass.newInstance() as NetworkAdapter
        } catch (e: Exception) {
            Logger.wtf(String.format("Adapter instantiation failed for %s", adapterClass.name), e)
            return
        }

        // An unavailable network is skipped before any config lookup.
        if (!adapter.isNetworkAvailable()) {
            return
        }

        // If no config matches, the adapter is dropped.
        val conf = response.networks.find { it.key == adapter.key } ?: return

        adapter.configure(this, conf.params, response.gdpr)

        adapter.setLoggingEnabled(loggingEnabled)

        adapters.add(adapter)
        Logger.i(String.format("Configured network %s", adapter.key))
    }

    private fun shouldReConfigure(): Boolean {
        // Resets the timer as a side effect whenever it returns true. Example: setup at 0, a call
        // at 30 min returns false, one at 61 min returns true and moves the mark to 61, so the
        // next true comes after 121 min.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRegistrationTime > TimeUnit.HOURS.toMillis(1)) {
            lastRegistrationTime = currentTime
            return true
        }
        return false
    }

    internal fun addGlobalListener(listener: AdiveryListener) {
        adManager?.addListener(listener)
    }

    internal fun addPlacementListener(placementId: String, listener: AdiveryListener) {
        adManager?.addPlacementListener(placementId, listener)
    }

    internal fun configure(application: Application?, appId: String?) {
        if (application == null) {
            throw NullPointerException("application parameter was null")
        }

        // isEmpty is true for both null and "", so both are rejected here.
        if (TextUtils.isEmpty(appId)) {
            throw NullPointerException("appId parameter was null or empty")
        }

        // Once an appId is set, repeat calls are ignored unless an hour has passed since the setup or
        // the last reconfiguration.
        if (this.appId != null && !shouldReConfigure()) {
            return
        }

        // The first setup starts the hour and makes the managers and the lifecycle monitor; a
        // reconfiguration keeps them, with their listeners and races.
        if (this.appId == null) {
            lastRegistrationTime = System.currentTimeMillis()
            impressionCapManager = ImpressionCapManager(application)
            adManager = AdManager(impressionCapManager!!, this)
            application.registerActivityLifecycleCallbacks(activityMonitor)
        }
        this.application = application
        this.appId = appId
        // A new media loader is created on every accepted configure, including reconfigurations.
        this.adMediaLoader = AdMediaLoader()

        // The listener is set and the request sent only after the background setup step; any
        // failure in the chain is logged.
        Task.runAsync {
            CacheService.initialize(application)
            CookieUtils.initialize(application)

            AdvertisingId.init(application)
        }.thenRun {
            // Registered before execute so the response of this request reaches it.
            InstallationRequest.setInstallationResponseListener(object : InstallationRequest.InstallationResponseListener {
                override fun onInstallationResponseReceived(response: InstallationRequest.InstallationResponse?) {
                    // A null response throws here, before the adapter list is cleared.
                    response!!
                    if (response.debug) {
                        // The debug flag can only turn logging on; a later response without it
                        // leaves logging as it is.
                        loggingEnabled = true
                    }
                    // Sentry forwarding is set again on every response, so a later response can
                    // switch it off.
                    if (response.sentry) {
                        Sentry.init(application, "https://SENTRY_PUBLIC_KEY@sentry.example/52")
                        Logger.setLoggingOnSentryEnabled(true)
                    } else {
                        Logger.setLoggingOnSentryEnabled(false)
                    }

                    // This order fixes the order of adapters in the list. getNetwork returns the
                    // first adapter with a matching key. A new response replaces the old adapters.
                    adapters.clear()
                    registerNetwork(response, AdiveryAdapter::class.java)
                    registerNetwork(response, AdMobAdapter::class.java)
                    registerNetwork(response, UnityAdsAdapter::class.java)
                    registerNetwork(response, AppLovinAdapter::class.java)
                    registerNetwork(response, ChartboostAdapter::class.java)
                    registerNetwork(response, VungleAdapter::class.java)
                    registerNetwork(response, AdColonyAdapter::class.java)
                    registerNetwork(response, MBridgeNetwork::class.java)
                }
            })

            // The isEmpty check above already rejected null, so this assertion cannot throw.
            InstallationRequest(application, appId!!).execute()
        }.exceptionally { e ->
            Logger.e(String.format("SDK initialization failed: %s", e.message), e)
            null
        }
    }

    /**
     * Returns null for a key whose network was skipped or not yet registered.
     */
    internal fun getNetwork(key: String): NetworkAdapter? = adapters.find { it.key == key }

    internal fun isLoaded(placementId: String): Boolean = adManager?.isLoaded(placementId) ?: false

    internal fun prepareAppOpenAd(activity: Activity?, placementId: String?) {
        // The !! checks are evaluated only when adManager is set, because a safe call skips its
        // arguments when the receiver is null.
        adManager?.prepareAppOpenAd(activity!!, placementId!!)
    }

    internal fun prepareInterstitialAd(context: Context, placementId: String) {
        adManager?.prepareInterstitialAd(context, placementId)
    }

    internal fun prepareRewardedAd(context: Context, placementId: String) {
        adManager?.prepareRewardedAd(context, placementId)
    }

    internal fun removeGlobalListener(listener: AdiveryListener) {
        adManager?.removeListener(listener)
    }

    internal fun removePlacementListener(placementId: String) {
        adManager?.removePlacementListener(placementId)
    }

    internal fun requestBannerAd(context: Context, placementId: String, bannerSize: BannerSize, callback: AdiveryBannerCallback) {
        adManager?.requestBannerAd(context, placementId, bannerSize, MainThreadBannerCallbackWrapper(callback))
    }

    internal fun requestNativeAd(context: Context, placementId: String, callback: AdiveryNativeCallback) {
        adManager?.requestNativeAd(context, placementId, MainThreadNativeCallbackWrapper(callback))
    }

    internal fun showAd(placementId: String) {
        adManager?.showAd(placementId)
    }

    internal fun showAppOpenAd(activity: Activity, placementId: String) {
        adManager?.showAppOpenAd(activity, placementId)
    }
}
