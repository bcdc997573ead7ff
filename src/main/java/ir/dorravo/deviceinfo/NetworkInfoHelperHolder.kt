/*
 * Builds one NetworkInfoHelper on first request and reuses it afterwards.
 */
package ir.dorravo.deviceinfo

import ir.dorravo.analytics.AnalyticsServicesHolder
import ir.dorravo.di.ComponentHolder

internal object NetworkInfoHelperHolder {
    private var instance: NetworkInfoHelper? = null

    /**
     * Needs metrixInternalComponent to be set first; the user-info lambda is read on each use, so
     * analytics may start later.
     */
    fun getInstance(): NetworkInfoHelper = instance ?: NetworkInfoHelper(
        ComponentHolder.metrixInternalComponent.getContext(),
        TelephonyProvider(ComponentHolder.metrixInternalComponent.getContext()),
        { AnalyticsServicesHolder.instance?.userInfoHolder }
    ).also { instance = it }
}
