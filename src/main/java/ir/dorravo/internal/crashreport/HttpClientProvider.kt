package ir.dorravo.internal.crashreport

import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.StorageValue
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

internal object HttpClientProvider {

    val client: OkHttpClient

    /**
     * Runs once on first access, so all callers share one client.
     */
    init {
        val builder =
            OkHttpClient.Builder()
        builder.dispatcher(Dispatcher(MainThreadRunner.executorService()))
        // Sets the User-Agent header from the system agent, or a default when it is missing or empty
        builder.addInterceptor { chain ->
            val agent = System.getProperty("http.agent")?.let { StorageValue.stringValue(it) }

            val request =
                chain.request().newBuilder().header("User-Agent", agent?.takeIf { it.isNotEmpty() } ?: "Android-Agent")
            // The setting ir.dorravo.host (scheme://host:port) sends every call, absolute URLs too, to that server.
            System.getProperty("ir.dorravo.host")?.let { HttpUrl.get(it) }?.let { host ->
                request.url(chain.request().url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build())
            }
            return@addInterceptor chain.proceed(request.build())
        }
        client = builder.build()
    }
}
