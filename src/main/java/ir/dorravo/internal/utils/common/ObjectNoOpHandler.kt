/*
 * A function object that accepts any value and does nothing.
 */
package ir.dorravo.internal.utils.common

object ObjectNoOpHandler : (Any?) -> Unit {
    fun ignore(any: Any?) = Unit

    override fun invoke(any: Any?) = ignore(any)
}
