// Stand-in for the network-map server (NETWORKMAP_SERVER_URL) and the hosts of its zip tile
// archives and online tiles, those of its own list and those the journey-planning server's server
// info names. It serves, on loopback, the list of its network-map groups as JSON, the small zip tile
// archive shipped in maps/network.zip for every offline map, and the blank tile maps/tile.png for
// online maps and as the maps' thumbnails.
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/**
 * A plain web server on 127.0.0.1 for network maps. [groupsUrl] answers the groups (one group
 * "net" with the offline maps "city" and "region" and the online map "lines"); `/maps/<name>.zip`
 * answers an archive whose top-level folders are zoom levels 3 and 4 of blank 256-pixel tiles (the
 * same for every name; the server info names the same offline maps, with this archive's size as `zipSize`);
 * `/maps/<name>.png` (a thumbnail) and `/online/<layer>/<z>/<x>/<y>.png` (the online map "lines", the
 * map modes' tiles when `BASE_GISHOST` points at `<url>/online`) answer a blank tile.
 * Anything else is 404.
 */
class NetworkMapServer private constructor(private val server: HttpServer) {
    val url: String = "http://127.0.0.1:${server.address.port}"
    val groupsUrl: String = "$url/networkmaps.json"

    /** Paths requested so far, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The archive served for a map hash. */
    val archive: ByteArray = ARCHIVE

    /** Hashes whose archive answers with a broken zip, for tests of the archive check. */
    val broken: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** Hashes whose archive is not found (404). */
    val unavailable: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    val groupsJson: String
        get() = """[{"name":"net","description":"City network","maps":[""" +
            mapJson("city", "City network map") + "," + mapJson("region", "Regional network map") + "," +
            """{"hash":"lines","name":"Line map","group":"net","uri":"$url/online/lines/index.html"}""" +
            "]}]"

    private fun mapJson(hash: String, name: String) =
        """{"hash":"$hash","name":"$name","group":"net","zipSize":${archive.size},"zipUri":"$url/maps/$hash.zip"}"""

    fun stop() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path
            requests.add(path)
            val (type, body) = when {
                path == "/networkmaps.json" -> "application/json" to groupsJson.toByteArray()
                path.startsWith("/maps/") && path.removePrefix("/maps/").removeSuffix(".zip") in unavailable -> {
                    exchange.sendResponseHeaders(404, -1)
                    return
                }
                path.startsWith("/maps/") && path.endsWith(".zip") -> "application/zip" to
                    if (path.removePrefix("/maps/").removeSuffix(".zip") in broken) archive.copyOf(archive.size / 2) else archive
                path.startsWith("/online/") && path.endsWith(".png") -> "image/png" to BLANK_TILE
                path.startsWith("/maps/") && path.endsWith(".png") -> "image/png" to BLANK_TILE
                else -> {
                    exchange.sendResponseHeaders(404, -1)
                    return
                }
            }
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
    }

    companion object {
        /** A blank (white) 256-pixel PNG tile. */
        val BLANK_TILE: ByteArray = File("stubs/server/maps/tile.png").readBytes()

        /** The tile archive: folders 3 (one tile) and 4 (four tiles) of [BLANK_TILE], stored uncompressed. */
        private val ARCHIVE: ByteArray = File("stubs/server/maps/network.zip").readBytes()

        /** Starts the server on 127.0.0.1 at [port] (0: any free port). */
        fun start(port: Int = 0): NetworkMapServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val stub = NetworkMapServer(server)
            server.createContext("/") { stub.handle(it) }
            server.start()
            return stub
        }
    }
}
