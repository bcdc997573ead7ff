/*
 * Pairs a requested placement with its network-specific placement, its network and the stream that
 * serves it.
 */
package com.adivery.sdk.networks

import android.content.Context
import com.adivery.sdk.AdRequest
import com.adivery.sdk.RemoteObjectStream

internal class NetworkStream<S>(
    val placementId: String,
    val networkPlacement: String,
    val network: AdRequest.AdNetwork,
    val stream: RemoteObjectStream<S, Context>
)
