/*
 * Holds the three subjects that ActivityCallbacks feeds and that ForegroundTracker and
 * LifecycleFlows read.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import ir.dorravo.internal.utils.common.rx.BehaviorSubject

internal class LifecycleSubjects {
    // Hot streams of activity lifecycle events
    val activities = BehaviorSubject<Activity>()
    val resumedActivityNames = BehaviorSubject<String>()
    val pausedActivityNames = BehaviorSubject<String>()
}
