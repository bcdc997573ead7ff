/*
 * Result of the advertising lookup; both fields stay null when the lookup fails.
 */
package ir.dorravo.internal.utils.common

data class AdvertisingInfo(
    val advertisingId: String? = null,
    val isLimitAdTrackingEnabled: Boolean? = null,
)
