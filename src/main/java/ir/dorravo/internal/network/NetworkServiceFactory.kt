package ir.dorravo.internal.network

import ir.dorravo.internal.JsonConverter
import ir.dorravo.internal.crashreport.HttpClientProvider
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object NetworkServiceFactory {
    /**
     * A retrofit service on the shared client, with bodies through the SDK's Moshi.
     */
    fun <T> create(baseUrl: String, cls: Class<T>, json: JsonConverter): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(HttpClientProvider.client)
        .addConverterFactory(MoshiConverterFactory.create(json.moshi))
        .build()
        .create(cls)
}
