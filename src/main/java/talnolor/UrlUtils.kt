package talnolor

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

/**
 * Builds the addresses of configured services: placeholders written as `$(name)` are filled, query
 * parameters appended.
 */
object UrlUtils {

    /** Whether [url] is a complete http or https address. */
    @JvmStatic
    fun isValid(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val parsed = URL(url)
            (parsed.protocol == "http" || parsed.protocol == "https") && !parsed.host.isNullOrEmpty()
        } catch (e: MalformedURLException) {
            false
        }
    }

    /** Fills the placeholder `$(name)` of [url] with [value]. */
    @JvmStatic
    fun replacePlaceholder(value: Double, url: String, name: String): String =
        url.replace("\$($name)", value.toString())

    /** Appends the query parameter [name] with [value] (URL-encoded) to [url]. */
    @JvmStatic
    fun addParameter(url: String, name: String, value: String?): String {
        val separator = when {
            !url.contains('?') -> "?"
            url.endsWith("?") || url.endsWith("&") -> ""
            else -> "&"
        }
        return url + separator + name + "=" + URLEncoder.encode(value ?: "", "UTF-8")
    }

    /** Fills the `${scale}` of a tile address: 2 for high-density tiles, else 1. */
    @JvmStatic
    fun addDensity(url: String, highDensity: Boolean): String =
        url.replace("\${scale}", if (highDensity) "2" else "1")

    /** Whether the tile address [url] can give high-density tiles (it has a `${scale}`), which are 512 pixels wide. */
    @JvmStatic
    fun supportsLargeTiles(url: String): Boolean = url.contains("\${scale}")

    /** Drops empty query parts: a `?&` becomes `?`, doubled `&` one, and a trailing `?` or `&` goes. */
    @JvmStatic
    fun normalizeUrl(url: String): String {
        var result = url
        while (result.contains("&&")) result = result.replace("&&", "&")
        return result.replace("?&", "?").trimEnd('?', '&')
    }

    /**
     * The address of tile [x], [y] at [zoom]: the placeholders `$(x)`, `$(y)` and `$(z)` of [url]
     * are filled; an address without them takes the tile as `<zoom>/<x>/<y>.png` after its path.
     */
    @JvmStatic
    fun fillTileUrl(y: Int, zoom: Int, x: Int, url: String): String {
        if (url.contains("\$(x)") || url.contains("\$(y)") || url.contains("\$(z)")) {
            return url.replace("\$(x)", x.toString()).replace("\$(y)", y.toString()).replace("\$(z)", zoom.toString())
        }
        val queryStart = url.indexOf('?')
        val path = if (queryStart < 0) url else url.substring(0, queryStart)
        val query = if (queryStart < 0) "" else url.substring(queryStart)
        return path.trimEnd('/') + "/$zoom/$x/$y.png" + query
    }
}
