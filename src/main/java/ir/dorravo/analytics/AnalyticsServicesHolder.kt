/*
 * Holds one shared AnalyticsServices, which stays null until some code assigns it.
 */
package ir.dorravo.analytics

internal object AnalyticsServicesHolder {
    var instance: AnalyticsServices? = null
}
