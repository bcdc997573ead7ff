/*
 * Process-wide slot for one CommonUtilsHolder; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package ir.dorravo.dependencies

object CommonUtilsHolderRef {
    @JvmSynthetic
    lateinit var commonUtils: CommonUtilsHolder
}
