/*
 * Bundles the user info holder and authentication with an AnalyticsApi, built once at construction
 * against the analytics base URL with the given JSON converter.
 */
package ir.dorravo.analytics

import ir.dorravo.Authentication
import ir.dorravo.UserInfoHolder
import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.network.NetworkServiceFactory

internal class AnalyticsServices(
        val userInfoHolder: UserInfoHolder,
        val authentication: Authentication,
        moshi: JsonConverter
) {
    val analyticsApi: AnalyticsApi = NetworkServiceFactory.create("https://analytics.sdk.example/", AnalyticsApi::class.java, moshi)
}
