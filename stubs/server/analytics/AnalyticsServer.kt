package server.analytics

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the analytics SDK's servers, which can't be had here: the config CDN, the analytics
 * API (engagement events, attribution info), the tracker and the crash store, as one local HTTP
 * server on 127.0.0.1 at a free port. It answers from what it is given (known app ids, the
 * config, attribution per user) and records every request. Point the SDK at it with the system
 * property `ir.dorravo.host` = [url].
 */
class AnalyticsServer {
    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)

    /** App ids the server knows; any other gets 404. */
    val apps: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The SDK config it gives, by JSON name. */
    val config = ConcurrentHashMap<String, Any>()

    /** Attribution data per "appId/userId". */
    val attribution = ConcurrentHashMap<String, Map<String, String>>()

    /** Engagement events received per app id. */
    val eventCounts = ConcurrentHashMap<String, Int>()

    val requests = CopyOnWriteArrayList<Request>()

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url get() = "http://127.0.0.1:${server.address.port}"

    fun start() = apply {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    fun recorded(path: String) = requests.filter { it.path == path }

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val request = Request(
            exchange.requestMethod, exchange.requestURI.path, query,
            exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() },
            exchange.requestBody.readBytes().decodeToString()
        )
        requests += request
        val attributionPath = Regex("/apps/([^/]+)/users/([^/]+)/attribution-info").matchEntire(request.path)
        val (status, body) = when {
            request.path == "/config/sdk-config" ->
                if (query["appId"] in apps) 200 to json.toJson(mapOf("config" to config)) else 404 to ""
            request.path == "/v3/engagement_event" -> {
                val app = request.headers["x-application-id"].orEmpty()
                if (app in apps) {
                    val events = (json.fromJson(request.body) as Map<*, *>)["events"] as List<*>
                    eventCounts.merge(app, events.size, Int::plus)
                    200 to "{}"
                } else 404 to ""
            }
            attributionPath != null ->
                attribution["${attributionPath.groupValues[1]}/${attributionPath.groupValues[2]}"]
                    ?.let { 200 to json.toJson(it) } ?: (404 to "")
            request.path == "/api/6/store/" ->
                if (request.headers["x-sentry-auth"].orEmpty().contains("sentry_key=")) 200 to "" else 401 to ""
            // The tracker: one path segment, the tracker token.
            request.method == "GET" && request.path.lastIndexOf('/') == 0 -> 200 to ""
            else -> 404 to ""
        }
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
