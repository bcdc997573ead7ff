/*
 * The server's config reply wraps an SdkConfig; getSessionEndDelay turns the stored milliseconds
 * into a TimeSpan, 30000 by default giving 30 seconds.
 */
package ir.dorravo.internal.network

import ir.dorravo.internal.utils.common.ofMillis

internal class ServerConfigResponseModel(val config: SdkConfig)

/**
 * Each missing field keeps its default.
 */
internal class SdkConfig(
    val eventAttributesCountLimit: Int = 50,
    val eventAttributesKeyValueLengthLimit: Int = 512,
    val sessionEndDelayMillis: Long = 30_000,
    val sentryDSN: String = ""
) {
    fun getSessionEndDelay() = ofMillis(sessionEndDelayMillis)
}
