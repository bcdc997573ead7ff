/*
 * One shared reporter for the process; null until assigned.
 */
package ir.dorravo.internal.crashreport

internal object SentryReporterHolder {
    var instance: SentryReporter? = null
}
