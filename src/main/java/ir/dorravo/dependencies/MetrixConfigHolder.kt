/*
 * Process-wide lateinit slot for the MetrixConfig; reading it before assignment throws.
 */
package ir.dorravo.dependencies

object MetrixConfigHolder {

    @JvmSynthetic
    internal lateinit var metrixConfig: MetrixConfig
}
