package com.adivery.sdk.networks.adivery

import com.adivery.sdk.NativeAd

/**
 * A native ad of the SDK's own network.
 */
internal abstract class AdiveryNativeAd : NativeAd()
