package de.talnolor.haconmap.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import talnolor.TileProvider
import talnolor.TileSource
import kotlin.math.floor
import kotlin.math.pow

/**
 * The app's own tile map view: draws the tiles of a [TileSource], as its [TileProvider] gives them,
 * around a center at a whole zoom level, over the view's background; dragging pans the map. Tiles
 * not (yet) available stay blank.
 */
class MapView(context: Context) : android.view.View(context) {
    var tileProvider: TileProvider? = null
        private set
    var tileSource: TileSource? = null
        private set
    var isRotationEnabled = true
        private set
    var zoomLevel = 0
        private set

    /** The map center as fractions (0..1) of the map's width and height. */
    var centerX = 0.5
        private set
    var centerY = 0.5
        private set

    /** The scale of the map; null without a tile source. */
    val mapScale: MapScale?
        get() = tileSource?.let { MapScale(it.tileSize.toFloat()) }

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val tileRect = Rect()

    fun setTileProvider(provider: TileProvider) {
        tileProvider = provider
        invalidate()
    }

    fun setTileSource(source: TileSource) {
        tileSource = source
        zoomLevel = zoomLevel.coerceIn(source.minZoom, maxOf(source.minZoom, source.maxZoom))
        invalidate()
    }

    fun setRotationEnabled(enabled: Boolean) {
        isRotationEnabled = enabled
    }

    /** Zooms to [level], kept within the source's zoom levels; the view has no animation, so it zooms at once. */
    fun setZoomLevel(level: Int, animated: Boolean) {
        val source = tileSource
        zoomLevel = if (source == null) level else level.coerceIn(source.minZoom, maxOf(source.minZoom, source.maxZoom))
        invalidate()
    }

    /** The width and height of the whole map in pixels at the current zoom. */
    private fun mapSize(source: TileSource): Double = source.tileSize * 2.0.pow(zoomLevel)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = tileSource ?: return
        val provider = tileProvider ?: return
        val size = mapSize(source)
        val tiles = 1 shl zoomLevel
        val left = centerX * size - width / 2.0
        val top = centerY * size - height / 2.0
        val firstX = floor(left / source.tileSize).toInt().coerceAtLeast(0)
        val firstY = floor(top / source.tileSize).toInt().coerceAtLeast(0)
        val lastX = floor((left + width) / source.tileSize).toInt().coerceAtMost(tiles - 1)
        val lastY = floor((top + height) / source.tileSize).toInt().coerceAtMost(tiles - 1)
        for (x in firstX..lastX) {
            for (y in firstY..lastY) {
                val tile = provider.getTile(source, zoomLevel, x, y) ?: continue
                val tileLeft = (x * source.tileSize - left).toInt()
                val tileTop = (y * source.tileSize - top).toInt()
                tileRect.set(tileLeft, tileTop, tileLeft + source.tileSize, tileTop + source.tileSize)
                canvas.drawBitmap(tile, null, tileRect, null)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = tileSource ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val size = mapSize(source)
                centerX = (centerX - (event.x - lastTouchX) / size).coerceIn(0.0, 1.0)
                centerY = (centerY - (event.y - lastTouchY) / size).coerceIn(0.0, 1.0)
                lastTouchX = event.x
                lastTouchY = event.y
                invalidate()
            }
        }
        return true
    }

    /** The map's [resolution]: its width in pixels at zoom level 0. */
    class MapScale(val resolution: Float)
}
