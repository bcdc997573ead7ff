/*
 * Hosts a fullscreen ad by setting an AdSandbox as the activity's content in onCreate, forwarding
 * back presses to it, and finishing the activity when the ad reports closing.
 */
package com.adivery.sdk.networks.adivery

import android.app.Activity
import com.adivery.sdk.AdiveryFullscreenCallback

internal class SandboxController(
    private val activity: Activity,
    private val adObject: AdObject<out AdiveryFullscreenCallback>
) : BaseController(), AdSandbox.AdSandboxActivityCallbacks {

    private var adSandbox: AdSandbox? = null

    override fun onCreate() {
        val sandbox = AdSandbox(activity, adObject, this, null, 0)
        adSandbox = sandbox

        activity.setContentView(sandbox)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun onAdClosed() {
        activity.finish()
    }

    override fun onBackPressed() {
        // Null-safe because a back press may arrive before onCreate creates the sandbox.
        adSandbox?.onBackPressed()
    }
}
