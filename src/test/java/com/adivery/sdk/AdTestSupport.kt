/*
 * Shared helpers for the Robolectric SDK tests. startSdk starts a local ad server, fills its
 * inventory, configures the SDK and blocks until one adapter exists per listed network. waitUntil
 * drives the main looper until an SDK callback or state change becomes visible to the test.
 * RecordingListener turns every listener callback into a string that tests compare as ordered
 * lists.
 */
package com.adivery.sdk

import android.app.Application
import android.os.Looper
import com.adivery.server.LocalAdServer
import example.ExampleRun
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Request paths used with LocalAdServer.requests to read what the SDK sent.
 */
internal const val INSTALL = "/api/v1/installation"
internal const val ADS = "/api/v1/ads"

/** Runs the main looper (the SDK's UI thread) until the condition holds; with a step, its clock moves too. */
internal fun waitUntil(what: String, step: Duration? = null, condition: () -> Boolean) {
    // Wall-clock deadline of 15 seconds, independent of any looper clock the step advances.
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
        // idle() runs only tasks that are already due, while idleFor(step) also moves the looper
        // clock forward so delayed posts can fire.
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        // Gives the server and SDK background threads time to post results before the condition is
        // checked again.
        Thread.sleep(5)
    }
}

/** A fresh SDK configured against a new local ad server that installs the given networks. */
internal fun startSdk(networks: String, vararg inventory: Pair<String, String>, extra: String = ""): LocalAdServer {
    // extra is spliced in right after the networks array, so it must start with a comma, as in
    // ",\"debug\":true".
    val server = ExampleRun.startAdServer("{\"networks\": $networks $extra}")
    // Each "{server}" in an inventory entry becomes the server's base URL, so event and file links
    // point back at it.
    inventory.forEach { (placement, ads) -> server.inventory[placement] = JSONArray(ads.replace("{server}", server.url)) }
    Adivery.configure(app(), "app-1")
    val count = JSONArray(networks).length()
    // Configuring counts as done once the adapter count equals the number of entries in the
    // networks array.
    waitUntil("configure") { Adivery.getImpl().adapters.size == count }
    return server
}

internal fun app(): Application = RuntimeEnvironment.getApplication()

/** Records each listener call as "event:placement" (with the reward or message after it). */
internal class RecordingListener : AdiveryListener() {
    // A copy-on-write list, so the test thread can read it while callbacks append from another
    // thread.
    val calls = CopyOnWriteArrayList<String>()

    override fun log(placementId: String, message: String) { calls += "log:$placementId:$message" }
    override fun onAppOpenAdClicked(placementId: String) { calls += "appOpenClicked:$placementId" }
    override fun onAppOpenAdClosed(placementId: String) { calls += "appOpenClosed:$placementId" }
    override fun onAppOpenAdLoaded(placementId: String) { calls += "appOpenLoaded:$placementId" }
    override fun onAppOpenAdShown(placementId: String) { calls += "appOpenShown:$placementId" }
    override fun onInterstitialAdClicked(placementId: String) { calls += "interstitialClicked:$placementId" }
    override fun onInterstitialAdClosed(placementId: String) { calls += "interstitialClosed:$placementId" }
    override fun onInterstitialAdLoaded(placementId: String) { calls += "interstitialLoaded:$placementId" }
    override fun onInterstitialAdShown(placementId: String) { calls += "interstitialShown:$placementId" }
    override fun onRewardedAdClicked(placementId: String) { calls += "rewardedClicked:$placementId" }
    override fun onRewardedAdClosed(placementId: String, rewarded: Boolean) { calls += "rewardedClosed:$placementId:$rewarded" }
    override fun onRewardedAdLoaded(placementId: String) { calls += "rewardedLoaded:$placementId" }
    override fun onRewardedAdShown(placementId: String) { calls += "rewardedShown:$placementId" }
}
