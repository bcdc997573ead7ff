/*
 * Runs a full-screen ad as a chain of controllers. launch parks the ad in a static map under a
 * random id and starts the activity with that id, and onCreate takes the ad back out. start then
 * switches the current controller. The activity forwards its pause, resume, destroy and back
 * events to whichever controller is current.
 */
package com.adivery.sdk.networks.adivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.adivery.sdk.AdiveryFullscreenCallback
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows a full-screen ad: its video first when it has one, then its sandbox. Closing the sandbox
 * finishes the activity.
 */
internal class AdActivity : Activity() {
    private var controller: BaseController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removing the entry means each id yields its ad once; an unknown or already used id gives
        // null, and the activity finishes.
        val adObject = intent.getStringExtra(EXTRA_AD_ID)?.let { ads.remove(it) }
        if (adObject == null) {
            finish()
            return
        }
        val sandbox = SandboxController(this, adObject)
        if (adObject.media.has("video")) {
            // The video goes first and, when its controller reports done, hands over to the
            // sandbox built above.
            start(VideoController(this, adObject).apply { onFinished = { start(sandbox) } })
        } else {
            start(sandbox)
        }
    }

    private fun start(next: BaseController) {
        // The screen being left is paused before the new one is created.
        controller?.onPause()
        controller = next
        next.onCreate()
    }

    override fun onPause() {
        super.onPause()
        controller?.onPause()
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    override fun onDestroy() {
        controller?.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        controller?.onBackPressed()
    }

    companion object {
        private const val EXTRA_AD_ID = "com.adivery.sdk.AD_ID"

        /** The ad is not parcelable, so it waits here under the id the intent carries. */
        private val ads = ConcurrentHashMap<String, AdObject<out AdiveryFullscreenCallback>>()

        fun launch(context: Context, adObject: AdObject<out AdiveryFullscreenCallback>) {
            val id = UUID.randomUUID().toString()
            ads[id] = adObject
            context.startActivity(
                Intent(context, AdActivity::class.java).putExtra(EXTRA_AD_ID, id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
