// Stand-in for the network-map server (NETWORKMAP_SERVER_URL) and the hosts of its zip tile
// archives and online tiles. It serves, on loopback, the list of its network-map groups as JSON, a
// small zip tile archive per offline map, and blank tiles for online maps.
package de.talnolor.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * A plain web server on 127.0.0.1 for network maps. [groupsUrl] answers the groups (one group
 * "net" with the offline maps "city" and "region" and the online map "lines"); `/maps/<hash>.zip`
 * answers an archive whose top-level folders are zoom levels 3 and 4 of blank 256-pixel tiles;
 * `/online/lines/<z>/<x>/<y>.png` answers a blank tile. Anything else is 404.
 */
class NetworkMapServer private constructor(private val server: HttpServer) {
    val url: String = "http://127.0.0.1:${server.address.port}"
    val groupsUrl: String = "$url/networkmaps.json"

    /** Paths requested so far, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The archive served for a map hash. */
    val archive: ByteArray = zipArchive()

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
                path.startsWith("/online/lines/") && path.endsWith(".png") -> "image/png" to BLANK_TILE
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
        val BLANK_TILE: ByteArray = ByteArrayOutputStream().also { out ->
            val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = java.awt.Color.WHITE; fillRect(0, 0, 256, 256); dispose() }
            ImageIO.write(image, "png", out)
        }.toByteArray()

        private fun zipArchive(): ByteArray = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                for (zoom in 3..4) {
                    zip.putNextEntry(ZipEntry("$zoom/"))
                    zip.closeEntry()
                    val tiles = 1 shl (zoom - 3)
                    for (x in 0 until tiles) for (y in 0 until tiles) {
                        zip.putNextEntry(ZipEntry("$zoom/$x/$y.png"))
                        zip.write(BLANK_TILE)
                        zip.closeEntry()
                    }
                }
            }
        }.toByteArray()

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
