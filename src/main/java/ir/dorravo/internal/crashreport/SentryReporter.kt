/*
 * Builds the crash service once at construction and sends crash models with Sentry auth headers;
 * the returned Call is not yet executed, so the caller must execute or enqueue it.
 */
package ir.dorravo.internal.crashreport

import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.network.NetworkServiceFactory
import ir.dorravo.internal.sentry.model.SentryCrashModel
import retrofit2.Call

internal class SentryReporter(moshi: JsonConverter) {
    val service: SdkApi

    init {
        service = NetworkServiceFactory.create("https://cdn.tracker.example/", SdkApi::class.java, moshi)
    }

    /**
     * The argument goes verbatim into the sentry_key field of the auth header.
     */
    fun sendCrash(sentryDSN: String, crash: SentryCrashModel): Call<Void> {
        return service.sendCrash(
            mapOf(
                "X-Sentry-Auth" to "Sentry sentry_version=6,sentry_client=sentry-java/1.7.5,sentry_key=$sentryDSN",
                "Content-Type" to "application/json"
            ),
            crash
        )
    }
}
