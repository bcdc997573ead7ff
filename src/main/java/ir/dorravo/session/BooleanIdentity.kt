/*
 * Returns its argument unchanged, for use where a (Boolean) -> Boolean function is required.
 */
package ir.dorravo.session

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean = value
}
