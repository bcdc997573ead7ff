/*
 * Base for a loaded ad with an optional view; show does nothing unless a subclass overrides it.
 */
package com.adivery.sdk

import android.view.View

abstract class AdiveryLoadedAd {
    var view: View? = null

    open fun show() {
    }
}
