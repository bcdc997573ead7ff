package com.adivery.sdk

import android.graphics.drawable.Drawable

/**
 * A loaded native ad; the app lays it out and reports its impression and clicks.
 */
abstract class NativeAd {
    abstract fun getHeadline(): String?

    abstract fun getDescription(): String?

    abstract fun getAdvertiser(): String?

    abstract fun getCallToAction(): String?

    abstract fun getIcon(): Drawable?

    abstract fun getImage(): Drawable?

    abstract fun recordClick()

    abstract fun recordImpression()
}
