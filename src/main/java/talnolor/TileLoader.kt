package talnolor

import android.graphics.Bitmap

/**
 * Loads the tiles of a source from one place: a zip archive, the tile cache on disk or the tile server.
 */
fun interface TileLoader {
    /** The tile, or null when this loader has none (yet). */
    fun load(source: TileSource, zoom: Int, x: Int, y: Int): Bitmap?

    /** Where a loader takes its tiles from. */
    enum class Type { ZIPFILE, FILESYSTEM, DOWNLOAD }
}
