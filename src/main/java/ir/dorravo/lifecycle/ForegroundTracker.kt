package ir.dorravo.lifecycle

import ir.dorravo.internal.utils.common.rx.subscribeLogged

/**
 * This class is used to track to know if you application is in Background/Foreground.
 * */
internal class ForegroundTracker(private val subjects: LifecycleSubjects) {

    var isForeground: Boolean = false
        private set

    /**
     * Nothing updates isForeground before this runs; afterwards the latest resume or pause event
     * sets it.
     */
    fun observeLifecycle() {
        subjects.resumedActivityNames.subscribeLogged {
            isForeground = true
        }
        subjects.pausedActivityNames.subscribeLogged {
            isForeground = false
        }
    }
}
