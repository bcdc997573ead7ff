/*
 * Turns activity lifecycle callbacks into emissions on the shared LifecycleSubjects. A created
 * activity is pushed as the Activity object, while paused and resumed push the activity's simple
 * class name, and ForegroundTracker listens to those names. Started, stopped, save-state and
 * destroyed events emit nothing.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.dorravo.internal.InternalLogger
import ir.dorravo.internal.MainThreadRunner

internal class ActivityCallbacks(
    val subjects: LifecycleSubjects
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        MainThreadRunner.run {
            InternalLogger.debug(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was created."
            )
            // Subscribers receive the Activity instance itself, not its name.
            subjects.activities.setValue(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        MainThreadRunner.run {
            InternalLogger.debug(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was paused."
            )
            // Only the simple class name is sent, so two activities with the same simple name in
            // different packages emit identical values.
            subjects.pausedActivityNames.setValue(activity.javaClass.simpleName)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        MainThreadRunner.run {
            InternalLogger.debug(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was resumed."
            )
            subjects.resumedActivityNames.setValue(activity.javaClass.simpleName)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
