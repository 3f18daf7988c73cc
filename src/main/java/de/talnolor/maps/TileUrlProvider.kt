package de.talnolor.maps

import java.net.URL

/**
 * A tile layer drawn over the map: it names the address of each tile and how the layer is shown
 * (size of its tiles, zoom range, opacity and its place among the layers).
 */
interface TileUrlProvider {
    /** The layer's id among the map's layers. */
    fun getID(): String

    /** Switches the layer's tiles on or off. */
    fun setEnabled(enabled: Boolean)

    /** The layer's opacity, 0 to 1. */
    fun getAlpha(): Float

    /** The address of tile [x], [y] at [zoom], or null when the layer has none for it. */
    fun getTileUrl(x: Int, y: Int, zoom: Int): URL?

    fun getTileWidth(): Int

    fun getTileHeight(): Int

    fun getMinZoomlevel(): Int

    fun getMaxZoomlevel(): Int

    /** The address the tile addresses are built from, or null. */
    fun getTileBaseUrl(): String?

    /** The address of the layer's offline tiles, or null. */
    fun getOfflineUrl(): String?

    /** Layers with a higher z-index are drawn over those with a lower one. */
    fun getZIndex(): Float

    /** Whether the layer has only online tiles (none kept for offline use). */
    fun isOnlyOnline(): Boolean
}
