// Stand-in for the app's own server: a small HTTP server on this machine answering the app's calls
// (version check, agreement addresses, device token, feedback) as {"code", "msg", "data"} JSON.
package app.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class AppServer(port: Int = 8686) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val versions = mutableListOf<Map<String, Any>>()
    private val agreements = sortedMapOf<Int, String>()
    private val tokens = mutableMapOf<String, String>()
    private val feedbacks = mutableListOf<String>()

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("/app/version/latest") { synchronized(versions) { versions.maxByOrNull { it["versionCode"] as Long } } }
        route("/app/agreement/list") {
            synchronized(agreements) { agreements.map { mapOf("protocolType" to it.key, "protocolUrl" to it.value) } }
        }
        route("/app/user/token") { exchange ->
            val device = exchange.requestHeaders.getFirst("deviceId")
            val carried = Gson().fromJson(exchange.requestBody.reader(), Map::class.java)["token"] as String?
            synchronized(tokens) {
                mapOf("token" to tokens.compute(device) { _, old -> carried ?: old ?: UUID.randomUUID().toString() })
            }
        }
        route("/app/feedback") { exchange ->
            val content = Gson().fromJson(exchange.requestBody.reader(), Map::class.java)["content"] as String
            synchronized(feedbacks) { feedbacks.add(content) }
            null
        }
    }

    /** Sets the address the agreement list gives for a protocol type. */
    fun setAgreement(protocolType: Int, url: String) {
        synchronized(agreements) { agreements[protocolType] = url }
    }

    /** The token this server holds for a device, if it issued or was given one. */
    fun tokenOf(deviceId: String): String? = synchronized(tokens) { tokens[deviceId] }

    /** The feedback texts received, in the order they came. */
    fun feedbacks(): List<String> = synchronized(feedbacks) { feedbacks.toList() }

    /** Publishes a release; the version call answers the one with the highest code. */
    fun publishVersion(versionCode: Long, versionName: String) {
        synchronized(versions) { versions.add(mapOf("versionCode" to versionCode, "versionName" to versionName)) }
    }

    /** Answers path with code 200 and the data the handler gives. */
    fun route(path: String, handler: (HttpExchange) -> Any?) {
        server.createContext(path) { exchange ->
            val body = Gson().toJson(mapOf("code" to 200, "msg" to "ok", "data" to handler(exchange))).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    companion object {
        /** Arguments: [port] [versionCode:versionName ...] */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = AppServer(args.firstOrNull()?.toInt() ?: 8686)
            args.drop(1).map { it.split(":", limit = 2) }.forEach { server.publishVersion(it[0].toLong(), it[1]) }
            println("App server at " + server.start().baseUrl)
        }
    }
}
