/*
 * Contract for getting the foreground tracker, the observable lifecycle flows and the activity
 * callbacks, on top of Initializer.
 */
package ir.dorravo.lifecycle.component

import ir.dorravo.internal.init.Initializer
import ir.dorravo.lifecycle.ActivityCallbacks
import ir.dorravo.lifecycle.ForegroundTracker
import ir.dorravo.lifecycle.LifecycleFlows

internal interface LifecycleComponent : Initializer {
    fun foregroundTracker(): ForegroundTracker

    fun lifecycleFlows(): LifecycleFlows

    fun activityCallbacks(): ActivityCallbacks
}
