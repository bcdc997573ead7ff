/*
 * Wraps a load task with an active flag: load stores the callbacks, marks the loader active and
 * runs the task with the loader itself, and the task reports back through onFailed or onSucceeded.
 */
package com.adivery.sdk.unified

class AdLoader(private val adLoaderTask: (AdLoader) -> Unit) {

    interface AdLoaderCallbacks {
        fun onSuccess()
        fun onFailure(reason: String)
    }

    var isActive = false
        private set

    private var callbacks: AdLoaderCallbacks? = null

    fun load(callbacks: AdLoaderCallbacks) {
        this.callbacks = callbacks
        isActive = true
        adLoaderTask.invoke(this)
    }

    /**
     * A failure clears isActive, so the wrappers drop later events. A success leaves the flag set.
     */
    fun onFailed(reason: String) {
        isActive = false
        callbacks?.onFailure(reason)
    }

    fun onSucceeded() {
        this.callbacks?.onSuccess()
    }
}
