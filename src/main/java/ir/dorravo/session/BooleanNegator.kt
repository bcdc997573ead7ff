/*
 * Returns the logical negation of its argument, as a (Boolean) -> Boolean function.
 */
package ir.dorravo.session

internal object BooleanNegator : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = !value
}
