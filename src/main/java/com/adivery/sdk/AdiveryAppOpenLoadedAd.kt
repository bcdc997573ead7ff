/*
 * A loaded app-open ad that can be shown on an Activity; by default, showing does nothing.
 */
package com.adivery.sdk

import android.app.Activity

abstract class AdiveryAppOpenLoadedAd : AdiveryLoadedAd() {
    open fun show(activity: Activity) {

    }
}
