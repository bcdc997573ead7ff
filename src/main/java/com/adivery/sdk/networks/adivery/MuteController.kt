/*
 * Keeps an ImageView's icon in step with a muted flag, flipping it and notifying onMuteChanged on
 * each tap.
 */
package com.adivery.sdk.networks.adivery

import android.widget.ImageView
import com.adivery.sdk.R

internal class MuteController(private val imageView: ImageView, private var muted: Boolean, private val onMuteChanged: (Boolean) -> Unit) {

    private fun onClicked() {
        muted = !muted
        onMuteChanged(muted)
        updateImage()
    }

    init {
        updateImage()
        setClickListener()
    }

    private fun setClickListener() {
        imageView.setOnClickListener { onClicked() }
    }

    private fun updateImage() {
        // When muted, the icon offers the unmute action.
        val resId = if (muted) R.drawable.adivery_ic_unmute else R.drawable.adivery_ic_mute
        imageView.setImageResource(resId)
    }

}
