// Stand-in for the ticket web shop (TICKETING_BASE_URL): a small page on loopback that, like the
// real shop, talks to the app through its JavaScript bridge window.WebViewTicketing (login requests
// for the "eos_shop" and "openid" bridges, customer data and storage requests) and shows the app's
// answers (setResult, setAuthCode, setData, redirect). Under Robolectric a web view runs no
// script: bridgeCalls reads the page's bridge calls so that a run or test can make them.
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

/**
 * The shop on 127.0.0.1: `GET /shop` (or `/shop/<provider>`) answers the shop page, only to the app
 * (query `appType=android`), in the language of `lang`. Every page gets a new request token.
 */
class TicketShopStubServer private constructor(private val server: HttpServer, private val page: String) {
    /** The shop's address: the app's TICKETING_BASE_URL. */
    val url: String = "http://127.0.0.1:${server.address.port}/shop"

    private val pages = AtomicInteger()

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val query = parseQuery(exchange.requestURI.rawQuery)
            if (exchange.requestMethod != "GET" || query["appType"] != "android") {
                exchange.sendResponseHeaders(400, -1)
                return
            }
            val provider = exchange.requestURI.path.removePrefix("/shop").trim('/').ifEmpty { "default" }
            val html = page
                .replace("{{lang}}", query["lang"] ?: "en")
                .replace("{{provider}}", provider)
                .replace("{{token}}", "page${pages.incrementAndGet()}")
            val body = html.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    /** A call of the page to the app's bridge: the method and its arguments. */
    data class BridgeCall(val method: String, val args: List<Any?>)

    companion object {
        val DEFAULT_PAGE = File("stubs/server/ticket-shop.html")

        private val CALL = Regex("""^\s*WebViewTicketing\.(\w+)\((.*)\);\s*$""")

        fun start(port: Int = 0, pageFile: File = DEFAULT_PAGE): TicketShopStubServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val stub = TicketShopStubServer(server, pageFile.readText())
            server.createContext("/shop") { stub.handle(it) }
            server.start()
            return stub
        }

        /**
         * The page's calls of `window.WebViewTicketing`, in order, with their arguments (strings,
         * booleans, numbers, null).
         */
        fun bridgeCalls(html: String): List<BridgeCall> = html.lines().mapNotNull { line ->
            CALL.find(line)?.let { match ->
                val args = Json.parseToJsonElement("[" + match.groupValues[2] + "]") as JsonArray
                BridgeCall(match.groupValues[1], args.map { value ->
                    val primitive = value.jsonPrimitive
                    when {
                        primitive is JsonNull -> null
                        primitive.isString -> primitive.content
                        primitive.booleanOrNull != null -> primitive.booleanOrNull
                        else -> primitive.content.toLong()
                    }
                })
            }
        }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val parts = it.split('=', limit = 2)
                URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
            }
    }
}
