package talnolor

import android.content.Context

/**
 * Tiles read from a downloaded network-map archive at [zipPath]. The archive's top-level folders are
 * zoom levels [ZOOM_OFFSET] above the view's, each holding `<x>/<y>.png`.
 */
class ZipTileSource(context: Context, name: String, minZoom: Int, maxZoom: Int, tileSize: Int) :
    TileSource(context, name, minZoom, maxZoom, tileSize) {
    var zipPath: String? = null

    /** The tile server of the archive's maps. */
    var server: String? = null

    /** The archive entry of a tile. */
    fun entryName(zoom: Int, x: Int, y: Int): String = "${zoom + ZOOM_OFFSET}/$x/$y.png"

    companion object {
        /** The archive's zoom folders start this many levels above the view's zoom 0. */
        const val ZOOM_OFFSET = 3
    }
}
