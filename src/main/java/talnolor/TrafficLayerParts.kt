package talnolor

import android.content.Context
import java.time.ZonedDateTime

/** The extra tile layers of a map: its [trafficLayer], if any. */
class MapLayerConfiguration(val trafficLayer: TrafficLayerConfiguration? = null)

/**
 * The traffic tile layer: its tile addresses for normal and for large (512 pixel) tiles, with the
 * placeholders `$(bbox_minx)`, `$(bbox_miny)`, `$(bbox_maxx)`, `$(bbox_maxy)`, `$(time)`,
 * `$(tilesize)` and `$(host)`, the comma separated hosts taken in turn, and the opacity in percent.
 */
class TrafficLayerConfiguration(
    val url: String? = null,
    val largeTileUrl: String? = null,
    private val hosts: String? = null,
    private val opacity: Int? = null,
) {
    fun getHosts(): String? = hosts

    fun getOpacity(): Int? = opacity
}

/** Fills the tile addresses of a tile layer. */
object TileUrlUtils {
    /** Whether large (512 pixel) tiles suit the screen of [context]: at a density of 2 or more. */
    @JvmStatic
    fun prefersLargeTiles(context: Context): Boolean = context.resources.displayMetrics.density >= 2.0f

    /** The address of [layer] for large or normal tiles; empty if that one is not configured. */
    @JvmStatic
    fun getUrl(layer: TrafficLayerConfiguration, largeTiles: Boolean): String =
        (if (largeTiles) layer.largeTileUrl else layer.url).orEmpty()

    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /** Fills the placeholder `$(name)` of [url] with [value]. */
    @JvmStatic
    fun replaceParameter(url: String, name: String, value: String): String = url.replace("\$($name)", value)

    /** Fills the placeholder `$(tilesize)` of [url]: 512 for large tiles, else 256. */
    @JvmStatic
    fun applyTileSize(url: String, largeTiles: Boolean): String =
        replaceParameter(url, "tilesize", if (largeTiles) "512" else "256")
}

/** A point in time in the device's time zone, now unless set. */
class CalendarValue(var dateTime: ZonedDateTime = ZonedDateTime.now())
