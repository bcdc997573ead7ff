/*
 * Lazily creates the lifecycle objects and caches each one in its global holder, so repeated calls
 * return the same instance. All three builders share one LifecycleSubjects, created by whichever
 * method runs first, so events pushed by ActivityCallbacks reach the ForegroundTracker and
 * LifecycleFlows built here. The order in which the methods are called therefore does not change
 * that wiring.
 */
package ir.dorravo.lifecycle.di

import ir.dorravo.lifecycle.ActivityCallbacks
import ir.dorravo.lifecycle.ActivityCallbacksHolder
import ir.dorravo.lifecycle.ForegroundTracker
import ir.dorravo.lifecycle.ForegroundTrackerHolder
import ir.dorravo.lifecycle.LifecycleFlows
import ir.dorravo.lifecycle.LifecycleFlowsHolder
import ir.dorravo.lifecycle.LifecycleSubjects
import ir.dorravo.lifecycle.LifecycleSubjectsHolder
import ir.dorravo.lifecycle.component.LifecycleComponent

internal class LifecycleComponentImpl : LifecycleComponent {

    override fun foregroundTracker(): ForegroundTracker {
        if (ForegroundTrackerHolder.instance == null) {
            // A second LifecycleSubjects created here would cut this tracker off from the events
            // the callbacks emit.
            if (LifecycleSubjectsHolder.instance == null) {
                LifecycleSubjectsHolder.instance = LifecycleSubjects()
            }
            ForegroundTrackerHolder.instance = ForegroundTracker(LifecycleSubjectsHolder.instance!!)

        }

        // The tracker is returned without calling observeLifecycle, so isForeground changes only
        // after a caller starts that subscription.
        return ForegroundTrackerHolder.instance!!

    }

    override fun lifecycleFlows(): LifecycleFlows {
        if (LifecycleFlowsHolder.instance == null) {
            if (LifecycleSubjectsHolder.instance == null) {
                LifecycleSubjectsHolder.instance = LifecycleSubjects()
            }
            LifecycleFlowsHolder.instance = LifecycleFlows(LifecycleSubjectsHolder.instance!!)
        }

        return LifecycleFlowsHolder.instance!!

    }

    override fun activityCallbacks(): ActivityCallbacks {
        if (ActivityCallbacksHolder.instance == null) {
            if (LifecycleSubjectsHolder.instance == null) {
                LifecycleSubjectsHolder.instance = LifecycleSubjects()
            }
            ActivityCallbacksHolder.instance = ActivityCallbacks(LifecycleSubjectsHolder.instance!!)
        }

        return ActivityCallbacksHolder.instance!!

    }
}
