/*
 * Keeps the last value set and replays it to each new subscriber right after subscription, unless
 * it is still null.
 */
package ir.dorravo.internal.utils.common.rx

class BehaviorSubject<T>(
    private var value: T? = null
) : Observable<T>() {

    override fun subscribeActual(observer: Subscriber<T>) {
        super.subscribeActual(observer)
        value?.let {
            observer.onNext(it)
        }
    }

    fun setValue(value: T) {
        this.value = value
        this.onNext(value)
    }
}
