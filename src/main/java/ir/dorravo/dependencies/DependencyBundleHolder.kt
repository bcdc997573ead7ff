/*
 * Process-wide nullable slot for a LegacyDatabaseBundle, which stays null until some code assigns
 * it.
 */
package ir.dorravo.dependencies

object DependencyBundleHolder {
    @JvmSynthetic
    internal var bundle: LegacyDatabaseBundle? = null
}
