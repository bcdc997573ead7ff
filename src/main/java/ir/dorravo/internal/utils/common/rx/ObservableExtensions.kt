/*
 * Subscribes with errors logged under the given tags. A null onNext ignores values.
 */
package ir.dorravo.internal.utils.common.rx

import ir.dorravo.internal.InternalLogger

fun <T> Observable<T>.subscribeLogged(
    vararg errorLogTags: String,
    onNext: ((T) -> Unit)?
) {
    subscribe(
        onError = { e ->
            InternalLogger.createLogItem().apply {
                addTags(*errorLogTags)
                setThrowable(e)
                log()
            }
        },
        onNext = onNext ?: {})
}
