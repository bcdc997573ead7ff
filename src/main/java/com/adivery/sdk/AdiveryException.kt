/*
 * Runtime exception for SDK errors; its companion holds reason strings such as REASON_NO_FILL,
 * which the race passes to onAdLoadFailed.
 */
package com.adivery.sdk

open class AdiveryException @JvmOverloads constructor(message: String, t: Throwable? = null) : RuntimeException(message, t) {
    companion object {
        const val REASON_NETWORK_ERROR = "Network error"
        const val REASON_UNKNOWN_BANNER_TYPE = "banner type is invalid"
        const val REASON_INTERNAL_ERROR = "Internal error"
        const val REASON_IMPRESSION_CAP_EXCEEDED = "Impression cap exceeded"
        const val REASON_NO_FILL = "No Ad found to show"
    }
}
