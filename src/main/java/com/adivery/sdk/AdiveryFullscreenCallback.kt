/*
 * Fullscreen ad callback whose handlers are all empty, so subclasses override only the events they
 * need.
 */
package com.adivery.sdk

open class AdiveryFullscreenCallback : AdiveryCallback() {
    override fun onAdLoadFailed(reason: String) {

    }

    override fun onAdClicked() {

    }

    override fun onAdShowFailed(reason: String) {

    }

    open fun onAdShown() {

    }
}
