/*
 * Builds URLs for traffic map tiles. The constructor reads the traffic layer config from the map
 * view model once: URL template, opacity, tile size and host list. getTileUrl turns a tile's zoom,
 * column and row into a Web Mercator bounding box and fills it into the template. It adds a
 * timestamp shifted by the view model's traffic offset and rotates through the hosts. It returns
 * null when the provider is disabled, when the offset is -1, or when building the URL throws.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.TileUrlProvider
import de.talnolor.net.UrlFactory
import java.net.URL
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

public class TrafficTileUrlProvider(
    context: Context,
    viewModel: MapViewModel
) : TileUrlProvider {

    private val context: Context
    private val viewModel: MapViewModel
    private var alpha = 0.0f
    private var useLargeTiles: Boolean
    private var baseUrl: String? = null
    private var enabled: Boolean = false
    private var tileIndex = 0
    private var hosts: Array<String>? = null

    init {
        this.context = context
        this.viewModel = viewModel

        useLargeTiles = false

        val data = viewModel.getMapConfiguration()
        data?.getLayerConfig()?.trafficLayer?.let { resource ->
            useLargeTiles = TileUrlUtils.prefersLargeTiles(context)
            baseUrl = TileUrlUtils.getUrl(resource, useLargeTiles)
            val opacity = resource.getOpacity()
            // Opacity is a percentage, clamped to 0..1: 40 gives 0.4, 150 gives 1.0, and a missing
            // value gives 1.0.
            this.alpha = if (opacity != null) max(0.0f, min(1.0f, opacity.toInt() / 100.0f)) else 1.0f
            // Short-circuiting means baseUrl is replaced only if large tiles are preferred and the
            // large URL is empty. Then the small-tile URL is assigned, and if it is not blank,
            // large tiles are turned off to match it.
            if (useLargeTiles && baseUrl!!.isEmpty() && !TileUrlUtils.isBlank(TileUrlUtils.getUrl(resource, false).also { baseUrl = it })) {
                useLargeTiles = false
            }
            val tmp = resource.getHosts()
            if (tmp != null && !TextUtils.isEmpty(tmp)) {
                // Splits on commas and drops trailing empty pieces, so "a,b," gives [a, b].
                hosts = tmp.split(",").dropLastWhile { it.isEmpty() }.toTypedArray<String>()
            }
        }
    }

    public fun latitudeOf(row: Int, zoomlevel: Int): Double {
        // The tile width cancels out, so q = 0.5 - row / 2^zoom. At zoom 1, row 0 gives q = 0.5,
        // about 85.05°. Row 1 gives q = 0, which is 90 - 360·atan(1)/π = 0°.
        val q = 0.5 - getTileWidth() * 1.0 * row / (getTileWidth() shl zoomlevel)
        return 90 - 360 * atan(exp(-2 * PI * q)) / PI
    }

    public override fun getID(): String = "TRAFFIC"

    public override fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    public override fun getAlpha(): Float = alpha

    public override fun getTileUrl(
        zoomlevel: Int,
        column: Int,
        row: Int
    ): URL? {
        val minuteOffset = viewModel.trafficTimeOffset.value
        // && binds tighter than ||, so the method returns null if the offset is -1 or the provider
        // is disabled. A null offset does not stop it.
        if (minuteOffset != null && minuteOffset.toInt() == -1 || !enabled) {
            return null
        }
        val n1 = latitudeOf(row, zoomlevel)
        // This is column / 2^zoom · 360 - 180. At zoom 1, column 0 gives -180 and column 1 gives
        // 0.
        val long1 = (getTileWidth() * 1.0 * column / (getTileWidth() shl zoomlevel) - 0.5) * 360.0
        val n2 = latitudeOf(row + 1, zoomlevel)
        val long2 = (getTileWidth() * 1.0 * (column + 1) / (getTileWidth() shl zoomlevel) - 0.5) * 360.0
        // Scales degrees to meters, with 180° mapping to 20037508.34.
        val minX = min(long1, long2) * 20037508.34 / 180.0
        val maxX = max(long1, long2) * 20037508.34 / 180.0
        // A larger row has a lower latitude, so n2 lies south of n1. min and max put the box in
        // order.
        val minY = mercatorY(min(n1, n2))
        val maxY = mercatorY(max(n1, n2))
        val time = CalendarValue()
        val offset = viewModel.trafficTimeOffset.value
        // If no offset has been set, the current time is used unshifted.
        time.dateTime = time.dateTime.plusMinutes(offset?.toLong() ?: 0L)
        val url = baseUrl!!.replace("\$(bbox_minx)", minX.toString())
            .replace("\$(bbox_miny)", minY.toString())
            .replace("\$(bbox_maxx)", maxX.toString())
            .replace("\$(bbox_maxy)", maxY.toString())
        // ':' becomes %3a and '+' becomes %2b, so the zone offset survives inside the query
        // string.
        val timeOffset = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
            .withLocale(Locale.getDefault()).format(time.dateTime)
            .replace(":", "%3a")
            .replace("+", "%2b")
        var tile_url = TileUrlUtils.replaceParameter(url, "time", timeOffset)
        tile_url = TileUrlUtils.applyTileSize(tile_url, useLargeTiles)
        val hostList = hosts
        if (hostList != null) {
            tile_url = TileUrlUtils.replaceParameter(tile_url, "host", hostList.get(tileIndex))
            // Round robin: with three hosts, successive calls use indices 0, 1, 2, 0, … across all
            // tiles.
            tileIndex = (tileIndex + 1) % hostList.size
        }
        try {
            val tileUrl = URL(UrlFactory.localizeUrl(context, tile_url))
            return tileUrl
        } catch (e: Exception) {
            return null
        }
    }

    public override fun getTileWidth(): Int {
        // Both the tile size in the URL and the coordinate math follow useLargeTiles, which is set
        // in init.
        return if (useLargeTiles) 512 else 256
    }

    public override fun getTileHeight(): Int {
        return if (useLargeTiles) 512 else 256
    }

    /**
     * The zoom range is unbounded in both directions.
     */
    public override fun getMinZoomlevel(): Int = Integer.MIN_VALUE

    public override fun getMaxZoomlevel(): Int = Integer.MAX_VALUE

    public override fun getTileBaseUrl(): String? = null

    public override fun getOfflineUrl(): String? = null

    public override fun getZIndex(): Float = 2.0f

    public override fun isOnlyOnline(): Boolean = false

    public companion object {
        /**
         * Converts a latitude in degrees to a Web Mercator y coordinate in meters.
         */
        @JvmStatic
        public fun mercatorY(lat: Double): Double {
            // Dividing by π/180 turns the logarithm into degrees, and the last factor turns
            // degrees into meters. For example, latitude 0 gives tan(π/4) = 1 and ln 1 = 0, so y =
            // 0.
            return ln(Math.tan((lat + 90.0) * PI / 360.0)) / 0.017453292519943295 * 20037508.34 / 180.0
        }
    }
}
