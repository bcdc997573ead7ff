/*
 * Keeps one process-wide ApplicationContextHolder, null until some caller assigns it.
 */
package ir.dorravo.internal.device

object ApplicationContextStore {
    @JvmStatic
    var instance: ApplicationContextHolder? = null
}
