/*
 * Declares the Retrofit endpoints for attribution lookup, engagement event upload and tracker
 * pings. Each method returns a Retrofit Call, so nothing is sent until the caller executes or
 * enqueues it.
 */
package ir.dorravo.analytics

import ir.dorravo.AttributionData
import ir.dorravo.messaging.Message
import ir.dorravo.network.ResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AnalyticsApi {
    @GET("/apps/{appId}/users/{userId}/attribution-info")
    fun getAttributionInfo(
            @Path("appId") appId: String,
            @Path("userId") userId: String
    ): Call<AttributionData>

    @Headers(
            "Content-Type: application/json"
    )
    /**
     * Sends the message as a JSON body, with the application id, authorization, platform and SDK
     * version sent as headers on each call.
     */
    @POST("/v3/engagement_event")
    fun sendEngagementEvent(
            @Header("X-Application-Id") applicationId: String,
            @Header("Authorization") authorization: String,
            @Header("MTX-Platform") platform: String,
            @Header("MTX-SDK-Version") sdkVersion: String,
            @Body message: Message
    ): Call<ResponseModel>

    /**
     * The absolute URL overrides the service's base URL, so this request goes to the tracker host
     * with the path segment filled in.
     */
    @GET("https://tracker.sdk.example/{metrixTracker}")
    fun sendTrackerRequest(@Path("metrixTracker") metrixTracker: String): Call<Void>
}
