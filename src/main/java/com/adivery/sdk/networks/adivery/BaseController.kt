package com.adivery.sdk.networks.adivery

/**
 * One screen of AdActivity. A controller that is done calls onControllerFinished, and the activity
 * moves on to the next screen.
 */
internal abstract class BaseController {
    var onFinished: (() -> Unit)? = null

    abstract fun onCreate()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onDestroy()

    abstract fun onBackPressed()

    fun onControllerFinished() {
        onFinished?.invoke()
    }
}
