/*
 * Keeps a stack of live activities fed by Android lifecycle callbacks, and its top entry serves as
 * the current activity. Creation pushes an activity, resume pushes it only if it is absent, and
 * destruction removes it.
 */
package com.adivery.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.util.Stack

internal class ActivityMonitor : Application.ActivityLifecycleCallbacks {
    private val stack = Stack<Activity>()

    /**
     * The top is the activity pushed last, not the one resumed last: create A then B, resume A
     * again, and B stays on top.
     */
    val currentActivity: Activity?
        get() = if (stack.isEmpty()) {
            null
        } else stack.peek()

    fun hasRunningActivity(): Boolean {
        return !stack.isEmpty()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (!stack.contains(activity)) {
            stack.push(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        stack.remove(activity)
    }
}
