// Stand-in for the content web servers that the app's configured pages and feeds live on (URL_FAQ,
// URL_SUPPORT, INFO_URL, TICKETING_WEB_PROFILE_URL, the RSS channels of the server info). It serves
// the small pages, feeds and images under stubs/server/web/ on loopback.
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A plain web server on 127.0.0.1 that answers GET requests with the files of [root] (the query is
 * ignored) and 404 for anything else. [settings] are the config values that point the app at it.
 */
class ContentWebServer private constructor(private val server: HttpServer, private val root: File) {
    /** The server's base address, without a trailing slash. */
    val url: String = "http://127.0.0.1:${server.address.port}"

    /**
     * The app's config settings for the pages served here; `<LANG2>` is left for the app to fill
     * in. URL_SUPPORT carries a query, as the app appends further parameters with `&`.
     */
    val settings: Map<String, String> = mapOf(
        "URL_FAQ" to "$url/faq.html?lang=<LANG2>",
        "URL_SUPPORT" to "$url/support.html?lang=<LANG2>",
        "INFO_URL" to "$url/ontime.html?lang=<LANG2>",
        "TICKETING_WEB_PROFILE_URL" to "$url/profile.html?lang=<LANG2>",
    )

    /** The address of a feed served here, e.g. `rss/service.xml`. */
    fun feedUrl(name: String) = "$url/rss/$name"

    /** Paths requested so far, in order (with their queries). */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            requests.add(exchange.requestURI.toString())
            val path = exchange.requestURI.path.trimStart('/')
            val file = File(root, path).canonicalFile
            if (exchange.requestMethod != "GET" || !file.isFile || !file.path.startsWith(root.canonicalPath)) {
                exchange.sendResponseHeaders(404, -1)
                return
            }
            val bytes = file.readBytes()
            exchange.responseHeaders.add("Content-Type", contentType(file.name))
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        val DEFAULT_ROOT = File("stubs/server/web")

        /** Starts the server on 127.0.0.1 at [port] (0: any free port), serving [root]. */
        fun start(port: Int = 0, root: File = DEFAULT_ROOT): ContentWebServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val stub = ContentWebServer(server, root)
            server.createContext("/") { stub.handle(it) }
            server.start()
            return stub
        }

        private fun contentType(name: String) = when (name.substringAfterLast('.')) {
            "html" -> "text/html; charset=utf-8"
            "xml" -> "application/rss+xml; charset=utf-8"
            "png" -> "image/png"
            else -> "application/octet-stream"
        }
    }
}
