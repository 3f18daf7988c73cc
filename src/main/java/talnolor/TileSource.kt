package talnolor

import android.content.Context

/**
 * A source of square map tiles: its name, the zoom levels it has tiles for, the tile size in pixels
 * and the key its tiles are cached under.
 */
abstract class TileSource(
    val context: Context,
    val name: String,
    val minZoom: Int,
    val maxZoom: Int,
    val tileSize: Int,
) {
    var cacheKey: String? = null
}
