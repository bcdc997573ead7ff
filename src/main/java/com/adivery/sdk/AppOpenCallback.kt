/*
 * An app-open ad callback whose shown hooks all do nothing until a subclass overrides them.
 */
package com.adivery.sdk

open class AppOpenCallback : AdiveryCallback() {
    open fun onAdShown() {}
    open fun onAdClosed() {}

    override fun onAdLoadFailed(reason: String) {}

    override fun onAdShowFailed(reason: String) {}

    override fun onAdClicked() {}
}
