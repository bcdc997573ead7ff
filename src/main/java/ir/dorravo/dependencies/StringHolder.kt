/*
 * Process-wide lateinit slot for the appId string, which must be set before any read.
 */
package ir.dorravo.dependencies

object StringHolder {
    @JvmSynthetic
    lateinit var appId: String
}
