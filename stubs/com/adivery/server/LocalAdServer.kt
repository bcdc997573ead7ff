package com.adivery.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the ad server, a service that can't be had here: a JDK HTTP server on 127.0.0.1 at
 * a free port. POST /api/v1/installation answers the networks (with their params) it was given;
 * POST /api/v1/ads answers a placement's networks from the inventory, none meaning no fill; GET
 * serves the files put in files and answers event URLs under /events/. A caller without the
 * device cookie is given one. Every request is recorded; while adsDown, the ads call gets 503.
 */
class LocalAdServer(private val installation: JSONObject) {
    class Request(val method: String, val path: String, val body: String, val cookie: String?)

    val requests = CopyOnWriteArrayList<Request>()
    val inventory = ConcurrentHashMap<String, JSONArray>()
    val files = ConcurrentHashMap<String, ByteArray>()

    @Volatile
    var adsDown = false
    private val devices = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun requests(path: String) = requests.filter { it.path == path }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val cookie = exchange.requestHeaders.getFirst("Cookie")
        requests.add(Request(exchange.requestMethod, path, body, cookie))
        if (cookie?.contains("device=") != true) {
            exchange.responseHeaders.add("Set-Cookie", "device=d${devices.incrementAndGet()}; Expires=Fri, 31-Dec-2100 23:59:59 GMT")
        }
        val answer = when {
            path == "/api/v1/installation" -> installation.toString().toByteArray()
            path == "/api/v1/ads" -> if (adsDown) null else JSONObject()
                .put("networks", inventory[JSONObject(body).optString("placement_id")] ?: JSONArray())
                .toString().toByteArray()
            path.startsWith("/events/") -> ByteArray(0)
            else -> files[path]
        }
        val status = if (answer != null) 200 else if (path == "/api/v1/ads") 503 else 404
        exchange.sendResponseHeaders(status, if (answer == null || answer.isEmpty()) -1 else answer.size.toLong())
        answer?.let { exchange.responseBody.write(it) }
    }

    fun stop() = server.stop(0)
}
