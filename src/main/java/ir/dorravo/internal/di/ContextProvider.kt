/*
 * Must be assigned before getContext or getMetrixStorage first runs, because lateinit throws when
 * read unset.
 */
package ir.dorravo.internal.di

object ContextProvider {
    internal lateinit var instance: ContextHolder
}
