/*
 * Declares the Retrofit endpoints the SDK calls: one posts a crash report with caller-supplied
 * headers, the other fetches server configuration for a version and app IDs.
 */
package ir.dorravo.internal.crashreport

import ir.dorravo.internal.network.ServerConfigResponseModel
import ir.dorravo.internal.sentry.model.SentryCrashModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

internal interface SdkApi {
    /**
     * This URL is absolute, so Retrofit ignores the service's base URL for this call.
     */
    @POST("https://sdk-sentry.tracker.example/api/6/store/?stacktrace.app.packages=ir.dorravo")
    fun sendCrash(
        @HeaderMap headers: Map<String, String>,
        @Body crash: SentryCrashModel,
    ): Call<Void>

    /**
     * The leading slash resolves this path from the base URL's root.
     */
    @GET("/config/sdk-config")
    fun fetchConfig(
        @Query("version") version: String,
        @Query("appId") app: String,
        @Query("deeplinkAppId") deeplinkApp: String
    ): Call<ServerConfigResponseModel>
}
