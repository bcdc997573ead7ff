/*
 * A Throwable handler function object that ignores its argument.
 */
package ir.dorravo.internal.utils.common

object ThrowableNoOpHandler : (Throwable) -> Unit {
    fun ignore(it: Throwable) {
    }

    override fun invoke(it: Throwable) = ignore(it)
}
