/*
 * Exposes the shared lifecycle subjects as Observable views of created activities, paused activity
 * names and resumed activity names.
 */
package ir.dorravo.lifecycle

import android.app.Activity
import ir.dorravo.internal.utils.common.rx.Observable

internal class LifecycleFlows(private val subjects: LifecycleSubjects) {
    fun getActivity(): Observable<Activity> = subjects.activities

    fun getPausedActivityName(): Observable<String> = subjects.pausedActivityNames

    fun getResumedActivityName(): Observable<String> = subjects.resumedActivityNames
}
