/*
 * Bundles one subscriber's optional subscribe callback with its value and error callbacks.
 */
package ir.dorravo.internal.utils.common.rx

data class Executor<T>(internal val onSubscribe: (() -> Unit)?,
                        internal val onNext: (T) -> Unit,
                        internal val onError: (Throwable) -> Unit)
