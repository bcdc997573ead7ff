/*
 * Emits pushed values to the current subscribers only, with no replay.
 */
package ir.dorravo.internal.utils.common.rx

class PublishSubject<T> : Observable<T>() {

    fun push(o: T) {
        onNext(o)
    }
}
