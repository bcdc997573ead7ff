/*
 * Base of a small push stream. withInterval, withLimit and filter set up the next subscription.
 * subscribe copies that setup into a new Subscriber, and subscribeActual then clears it. onNext
 * passes each value to every registered subscriber in subscription order.
 */
package ir.dorravo.internal.utils.common.rx

import ir.dorravo.internal.device.DebounceEntry
import ir.dorravo.internal.utils.common.TimeSpan

abstract class Observable<T> {

    private var observers = mutableListOf<Subscriber<T>>()
    private var filters = mutableListOf<Filter<T>>()
    private var timer: DebounceEntry? = null
    private var limit: Int = 1

    fun withInterval(interval: TimeSpan): Observable<T> {
        timer = DebounceEntry(interval)
        return this
    }

    fun withLimit(limit: Int): Observable<T> {
        this.limit = limit
        return this
    }

    fun filter(filter: (value: T) -> Boolean): Observable<T> {
        filters.add(Filter(filter))
        return this
    }

    /**
     * A throw from one subscriber's onNext goes to that same subscriber's onError, and the loop
     * moves on to the rest.
     */
    fun onNext(value: T) {
        for (i in observers) {
            try {
                i.onNext(value)
            } catch (e: Throwable) {
                i.onError(e)
            }
        }
    }

    open fun subscribeActual(observer: Subscriber<T>) {
        // This runs after subscribe has already handed the current setup to the Subscriber, so
        // each setup applies to one subscription only. filters gets a new list rather than being
        // cleared because the old list now belongs to that Subscriber.
        filters = mutableListOf()
        timer = null
        limit = 1

        observers.add(observer)
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit) {

        subscribeActual(Subscriber(Executor(onSubscribe, onNext, onError), filters, timer, limit))
    }
}
