package talnolor

import android.content.Context
import de.talnolor.maps.TileUrlProvider
import de.talnolor.model.FloorEntry
import java.net.MalformedURLException
import java.net.URL

/**
 * The indoor plan of one station floor ([floor]) drawn as a tile layer over the map; its tiles
 * come from the address in the floor entry's plan data. Tiles are 512 pixels on dense screens.
 */
class FloorLayer(val floor: FloorEntry, context: Context) : TileUrlProvider {
    private val highDensity = context.resources.displayMetrics.density > 1.5f
    private var enabled = true

    override fun getID(): String = "FLOOR_" + floor.key

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getAlpha(): Float = 1f

    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL? {
        if (!enabled) return null
        val base = getTileBaseUrl() ?: return null
        return try {
            URL(UrlUtils.fillTileUrl(y, zoom, x, base))
        } catch (e: MalformedURLException) {
            null
        }
    }

    override fun getTileWidth(): Int = if (highDensity) 512 else 256

    override fun getTileHeight(): Int = if (highDensity) 512 else 256

    override fun getMinZoomlevel(): Int = Int.MIN_VALUE

    override fun getMaxZoomlevel(): Int = Int.MAX_VALUE

    /** The plan data of the floor when it is a web address; else the floor has no tiles. */
    override fun getTileBaseUrl(): String? = floor.data?.takeIf { UrlUtils.isValid(it) }

    override fun getOfflineUrl(): String? = null

    /** Floors are drawn over the other overlay layers. */
    override fun getZIndex(): Float = 30f

    override fun isOnlyOnline(): Boolean = true
}
