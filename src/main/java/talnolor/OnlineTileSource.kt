package talnolor

import android.content.Context

/**
 * Tiles loaded from a tile server: [url] is the root the tiles lie under as `<zoom>/<x>/<y>.png`;
 * a `${scale}` in it becomes 2 for retina tiles, else 1.
 */
class OnlineTileSource(context: Context, name: String, minZoom: Int, maxZoom: Int, tileSize: Int) :
    TileSource(context, name, minZoom, maxZoom, tileSize) {
    var url: String = ""
    var useRetina: Boolean = false

    /** The address of a tile, or null without a root. */
    fun tileUrl(zoom: Int, x: Int, y: Int): String? =
        url.takeIf { it.isNotEmpty() }
            ?.let { "${it.replace("\${scale}", if (useRetina) "2" else "1")}/$zoom/$x/$y.png" }
}
