package ir.dorravo.internal.crashreport

import h.n
import h.x
import ir.dorravo.internal.MainThreadRunner
import ir.dorravo.internal.StorageValue

internal object HttpClientProvider {

    val client: x

    /**
     * Runs once on first access, so all callers share one client.
     */
    init {
        val builder =
            x.b()
        builder.c(n(MainThreadRunner.executorService()))
        // Sets the User-Agent header from the system agent, or a default when it is missing or empty
        builder.a { chain ->
            val agent = System.getProperty("http.agent")?.let { StorageValue.stringValue(it) }

            val request =
                chain.request().g().b("User-Agent", agent?.takeIf { it.isNotEmpty() } ?: "Android-Agent")
            return@a chain.a(request.a())
        }
        client = builder.b()
    }
}
