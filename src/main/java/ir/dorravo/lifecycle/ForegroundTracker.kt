package ir.dorravo.lifecycle

import ir.dorravo.internal.utils.common.rx.subscribeLogged

/**
 * This class is used to track to know if you application is in Background/Foreground.
 * */
internal class ForegroundTracker(private val listener: LifecycleSubjects) {

    var isForeground: Boolean = false
        private set

    /**
     * Nothing updates isForeground before this runs; afterwards the latest resume or pause event
     * sets it.
     */
    fun observeLifecycle() {
        listener.resumedActivityNames.subscribeLogged {
            isForeground = true
        }
        listener.pausedActivityNames.subscribeLogged {
            isForeground = false
        }
    }
}
