/*
 * Runs an ad fetch as one chained task: the installation request first, then the impression-cap
 * check for the placement, then the ad request whose response completes the task.
 */
package com.adivery.sdk

import android.content.Context

internal fun fetch(context: Context, adivery: AdiveryImpl, placementId: String, placementType: String): Task<AdRequest.AdResponse> {
    return Task.supplyAsync {
        InstallationRequest(context, adivery.appId!!).execute()
    }.thenApply {
        if (!adivery.impressionCapManager!!.canShowAd(placementId)) {
            throw AdiveryException(AdiveryException.REASON_IMPRESSION_CAP_EXCEEDED)
        }

        val task = AdRequest(context, placementType, placementId, adivery.userId)
        task.execute()
    }
}
