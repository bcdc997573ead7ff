/*
 * A one-shot latch. runWhenReady runs a block at once if the latch is ready; otherwise it
 * subscribes the block to the single true that the first open pushes.
 */
package ir.dorravo.internal.utils.common

import ir.dorravo.internal.utils.common.rx.PublishSubject
import ir.dorravo.internal.utils.common.rx.subscribeLogged

class SignalGate {
    private val readySubject = PublishSubject<Boolean>()

    var ready: Boolean = false
        private set

    fun open() {
        if (!ready) {
            readySubject.push(true)
        }
        ready = true
    }

    fun runWhenReady(todo: () -> Unit) {
        if (ready) {
            todo()
        } else {
            readySubject.subscribeLogged {
                todo()
            }
        }
    }
}
