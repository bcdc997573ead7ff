/*
 * Adapts an AdMob native ad to the SDK's NativeAd by reading its fields on each call, and converts
 * banner sizes to AdMob's.
 */
package com.adivery.sdk.networks.admob

import android.graphics.drawable.Drawable
import android.os.Bundle
import com.adivery.sdk.BannerSize
import com.adivery.sdk.NativeAd
import com.google.android.gms.ads.AdSize

/**
 * An AdMob native ad seen as the SDK's NativeAd; its body is the description.
 */
internal abstract class AdMobNativeAd(private val nativeAd: com.google.android.gms.ads.nativead.NativeAd) : NativeAd() {
    override fun getHeadline(): String? = nativeAd.headline

    override fun getDescription(): String? = nativeAd.body

    override fun getAdvertiser(): String? = nativeAd.advertiser

    override fun getCallToAction(): String? = nativeAd.callToAction

    override fun getIcon(): Drawable? = nativeAd.icon?.drawable

    /**
     * Only the first image is offered; an ad with no images gives null.
     */
    override fun getImage(): Drawable? = nativeAd.images.firstOrNull()?.drawable

    override fun recordClick() {
        // The click is passed to AdMob with an empty Bundle of extras.
        nativeAd.performClick(Bundle())
    }
}

internal fun BannerSize.generateAdmobAdSize() = AdSize(width, height)
