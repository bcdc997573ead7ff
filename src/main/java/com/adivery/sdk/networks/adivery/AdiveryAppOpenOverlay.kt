/*
 * Shows an app-open ad as a full-screen window added straight to the Activity's WindowManager,
 * outside the Activity's own view tree. prepareView inflates the overlay layout and places the
 * given ad view in its container. show then sets a top margin that clears the status bar and adds
 * the layout as a window, and onClick removes it. isShown becomes true when the layout first
 * attaches to a window, and after that show does nothing for this instance.
 */
package com.adivery.sdk.networks.adivery

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Build
import android.view.DisplayCutout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.adivery.sdk.Logger
import com.adivery.sdk.R
import com.adivery.sdk.onUiThread

internal class AdiveryAppOpenOverlay(
    private val activity: Activity,
    private val adView: View
) : View.OnClickListener {

    /**
     * This stays null until prepareView runs, and show does nothing while it is null.
     */
    private var layout: View? = null
    /**
     * This is never reset to false, so a removed overlay is not shown again by this instance.
     */
    private var isShown = false

    private fun getSafeInsets(activity: Activity): Insets? {
        val insets = Insets()
        // The result is null below API 28, and also on 28 itself, because display.cutout is read
        // only from 29. A null result makes show fall back to the status bar height.
        if (Build.VERSION.SDK_INT < 28) return null
        val windowManager = activity.windowManager
        if (windowManager == null) {
            Logger.d("window is null")
            return null
        }
        val display =
            windowManager.defaultDisplay
        if (display == null) {
            Logger.d("insets are null")
            return null
        }
        var displayCutout: DisplayCutout? = null
        if (Build.VERSION.SDK_INT >= 29) {
            displayCutout = display.cutout
        }
        if (displayCutout == null) {
            Logger.d("display cutout is null")
            return null
        }
        // All four safe insets are recorded, but show only logs top.
        insets.top =
            displayCutout.safeInsetTop
        insets.left =
            displayCutout.safeInsetLeft
        insets.bottom =
            displayCutout.safeInsetBottom
        insets.right =
            displayCutout.safeInsetRight

        return insets
    }

    private fun getStatusBarHeight(): Int {
        // The platform dimen is looked up by name, and 0 is returned when the resource does not
        // exist.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0)
            activity.resources.getDimensionPixelSize(resourceId)
        else
            0
    }

    private fun getVirtualNavigationHeight(): Int {
        val resources = activity.resources

        // This uses the same by-name lookup as getStatusBarHeight, and gives 0 when the dimen is
        // absent.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId)
        }

        return 0
    }

    override fun onClick(view: View?) {
        onUiThread {
            // removeViewImmediate detaches the window at once instead of waiting for a later
            // frame.
            activity.windowManager.removeViewImmediate(layout)
        }
    }

    fun prepareView() {
        val inflater = LayoutInflater.from(activity)
        // The decor view is passed as parent with attachToRoot false, so the root gets layout
        // params without being added. A null peekDecorView fails the cast.
        val layout = inflater.inflate(
            R.layout.adivery_app_open_layout,
            activity.window.peekDecorView() as ViewGroup,
            false
        )
        this.layout = layout
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(view: View) {}

            override fun onViewAttachedToWindow(view: View) {
                isShown = true
            }
        })

        // The inflated layout must contain adivery_ad_layout, because the !! throws otherwise.
        val containerLayout = layout.findViewById<FrameLayout>(R.id.adivery_ad_layout)!!

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        adView.layoutParams = params
        containerLayout.addView(adView)
    }

    fun show(activity: Activity) {

        if (layout == null) return

        if (isShown) return

        val containerLayout = layout!!.findViewById<FrameLayout>(R.id.adivery_ad_layout)!!

        // Insets come from the activity passed to show, while getStatusBarHeight uses the
        // constructor's activity.
        val safeInsets = getSafeInsets(activity)
        val params = containerLayout.layoutParams as FrameLayout.LayoutParams
        // With cutout insets the margin is 0, and the top inset is only logged. Without them the
        // status bar height is used, so a 63 px status bar gives a 63 px margin.
        val topMargin = safeInsets?.run {
            Logger.d("top insets $top")
            0
        } ?: getStatusBarHeight()


        params.setMargins(
            0,
            topMargin,
            0,
            0
        )
        containerLayout.layoutParams = params


        val manager = activity.windowManager
        val overlayParams = WindowManager.LayoutParams()

        overlayParams.gravity = Gravity.BOTTOM

        overlayParams.x = 0
        overlayParams.y = 0
        overlayParams.height = WindowManager.LayoutParams.MATCH_PARENT
        overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // FLAG_LAYOUT_IN_SCREEN lets the window extend under the status bar, which is why the
        // container gets a top margin.
        overlayParams.flags =
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        overlayParams.format = PixelFormat.TRANSLUCENT
        overlayParams.windowAnimations = 0

        try {
            // Any earlier attachment is removed before adding, and the exception thrown when the
            // layout is not attached is ignored.
            manager.removeViewImmediate(layout)
        } catch (ignored: Throwable) {
        }

        manager.addView(layout, overlayParams)
    }

    /**
     * A mutable holder for cutout safe insets in pixels, each starting at 0.
     */
    class Insets {
        var top = 0
        var left = 0
        var bottom = 0
        var right = 0
    }
}
