/*
 * Delivers values to one Executor after they pass all of its filters. It then either debounces
 * them through a shared DebounceEntry scheduled on the main thread or passes only every limit-th
 * value. Filters, timer and limit are fixed when the Subscriber is built.
 */
package ir.dorravo.internal.utils.common.rx

import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.device.DebounceAction
import ir.dorravo.internal.device.DebounceEntry
import ir.dorravo.internal.utils.common.RandomStringGenerator

class Subscriber<T>(
    private val executor: Executor<T>,
    private val filters: List<Filter<T>>,
    private val timer: DebounceEntry?,
    private val limit: Int) {

    private var count = 0

    fun onError(e: Throwable) {
        executor.onError(e)
    }

    fun onSubscribe() {
        executor.onSubscribe?.invoke()
    }

    private fun passesFilters(value: T): Boolean {
        for (element in filters) {
            if (!element.checker(value)) return false
        }
        return true
    }

    /**
     * Only the most recent value is kept, so when flushAction runs it delivers whichever value
     * came last, not the one that scheduled it.
     */
    private var value: T? = null
    private val flushAction: () -> Unit = {
        value?.let {
            executor.onNext(it)
        }
    }

    // With a timer the latest value is delivered through it; otherwise every limit-th value is delivered
    fun onNext(value: T) {
        if (passesFilters(value)) {
            timer?.let {
                this.value = value
                it.action = flushAction
                // Each value writes a fresh key into the shared entry. Each scheduled
                // DebounceAction is given the key that was current when it was scheduled.
                val key = RandomStringGenerator.generate()
                it.key = key
                MainThreadRunner.runDelayed(it.debounceTime, DebounceAction(it, key))

            } ?: run {
                // Only values that pass the filters are counted. With limit 3, the first two only
                // raise count, and the third resets count to 0 and is delivered. The default limit
                // of 1 delivers every value.
                count++
                if (limit == count) {
                    count = 0
                    executor.onNext(value)
                }
            }
        }
    }

}
