/*
 * Holds a predicate that Subscriber checks before delivering a value.
 */
package ir.dorravo.internal.utils.common.rx

class Filter<T>(val checker: (T) -> Boolean)
