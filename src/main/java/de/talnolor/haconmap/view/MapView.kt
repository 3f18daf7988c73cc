package de.talnolor.haconmap.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.LruCache
import android.view.MotionEvent
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.MapLine
import de.talnolor.maps.data.MapData
import de.talnolor.model.BoundingBox
import de.talnolor.model.LiveJourney
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import talnolor.TileProvider
import talnolor.TileSource
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sinh
import kotlin.math.tan

/**
 * The app's own tile map view: draws the tiles of a [TileSource], as its [TileProvider] gives them,
 * around a center at a whole zoom level, over the view's background; dragging pans the map. Tiles
 * not (yet) available stay blank. Positions map to the view in the web Mercator projection; without a
 * tile source the map has tiles of [DEFAULT_TILE_SIZE] pixels. [markers] are drawn as dots over the tiles, the
 * [vehicles] as squares over them; a tap on one tells [onVehicleClick] or [onMarkerClick].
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

    /** The tile layers drawn over the map's tiles, lowest z-index first (see [addLayer]). */
    var layers: List<TileUrlProvider> = emptyList()
        private set
    private val layerTiles = LruCache<String, Bitmap>(64)
    private val layerRequests = HashSet<String>()
    private val layerDownloads by lazy { Executors.newSingleThreadExecutor() }
    private val layerPaint = Paint()

    /** Draws [layer] over the map's tiles, in place of a layer with its id. */
    fun addLayer(layer: TileUrlProvider) {
        layers = (layers.filter { it.getID() != layer.getID() } + layer).sortedBy { it.getZIndex() }
        invalidate()
    }

    /** Takes [layer] off the map. */
    fun removeLayer(layer: TileUrlProvider) {
        layers = layers - layer
        invalidate()
    }

    /** Told after the map has moved, by a drag or by [moveTo]. */
    var onCameraChange: (() -> Unit)? = null

    /** The geographic position at the center of the view. */
    val center: LocationRef
        get() = LocationRef(latitudeOf(centerY), longitudeOf(centerX))

    /** The locations marked on the map. */
    var markers: List<Location2> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /** Told of the marker a tap hits. */
    var onMarkerClick: ((Location2) -> Unit)? = null

    /** The journeys under way marked at their positions. */
    var vehicles: List<LiveJourney> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /** The map data drawn over the tiles: its lines through their points, its locations as their marker icons (dots where they have none). */
    var mapData: List<MapData> = emptyList()
        set(value) {
            field = value
            invalidate()
        }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4 * context.resources.displayMetrics.density }

    /** Told of the vehicle a tap hits. */
    var onVehicleClick: ((LiveJourney) -> Unit)? = null

    private val vehiclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    private val markerRadius = 8 * context.resources.displayMetrics.density
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }
    private var touchMoved = false

    private val tileSize: Int
        get() = tileSource?.tileSize ?: DEFAULT_TILE_SIZE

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

    /** Centers the map on [center] at zoom [level] at once. */
    fun moveTo(center: LocationRef, level: Int) {
        centerX = xOf(center.longitude)
        centerY = yOf(center.latitude)
        setZoomLevel(level, false)
        onCameraChange?.invoke()
    }

    /** The area the view shows, within the map's edges. */
    fun visibleArea(): BoundingBox {
        val size = tileSize * 2.0.pow(zoomLevel)
        val halfWidth = width / 2.0 / size
        val halfHeight = height / 2.0 / size
        return BoundingBox(
            LocationRef(latitudeOf((centerY + halfHeight).coerceAtMost(1.0)), longitudeOf((centerX - halfWidth).coerceAtLeast(0.0))),
            LocationRef(latitudeOf((centerY - halfHeight).coerceAtLeast(0.0)), longitudeOf((centerX + halfWidth).coerceAtMost(1.0))),
        )
    }

    /**
     * The highest zoom level, up to [MAX_ZOOM], at which [area] fits into the view less [padding]
     * pixels on each side.
     */
    fun zoomLevelFor(area: BoundingBox, padding: Int): Int {
        val areaWidth = xOf(area.upperRight.longitude) - xOf(area.lowerLeft.longitude)
        val areaHeight = yOf(area.lowerLeft.latitude) - yOf(area.upperRight.latitude)
        val availableWidth = (width - 2 * padding).coerceAtLeast(1)
        val availableHeight = (height - 2 * padding).coerceAtLeast(1)
        var level = MAX_ZOOM
        while (level > 0 && (areaWidth * tileSize * 2.0.pow(level) > availableWidth ||
                    areaHeight * tileSize * 2.0.pow(level) > availableHeight)
        ) {
            level--
        }
        return level
    }

    /** Maps positions to this view's pixels, as the map currently shows them. */
    @JvmField
    val projection: Projection = Projection(this)

    /** The highest zoom level the map shows: the tile source's, else [MAX_ZOOM]. */
    val maxZoomLevel: Int
        get() = tileSource?.maxZoom ?: MAX_ZOOM

    /** The lowest zoom level the map shows: the tile source's, else 0. */
    val minZoomLevel: Int
        get() = tileSource?.minZoom ?: 0

    /** Whether the user has zoomed the map by a gesture. */
    @JvmField
    var zoomedByUser = false

    /** Zooms to [level] around [center] (the current center when null) at once. */
    fun zoomTo(level: Int, center: LocationRef?) {
        moveTo(center ?: this.center, level)
    }

    /** Tells [onCameraChange] that a zoom gesture has ended and redraws the map. */
    fun onZoomFinished() {
        invalidate()
        onCameraChange?.invoke()
    }

    /** Where [point] is in the view, in pixels. */
    fun toScreen(point: LocationRef): PointF {
        val size = tileSize * 2.0.pow(zoomLevel)
        return PointF(
            ((xOf(point.longitude) - centerX) * size + width / 2.0).toFloat(),
            ((yOf(point.latitude) - centerY) * size + height / 2.0).toFloat(),
        )
    }

    /** The marker drawn at [x], [y] of the view, the last drawn (topmost) first. */
    private fun markerAt(x: Float, y: Float): Location2? = markers.lastOrNull { marker ->
        marker.geoPoint?.let { toScreen(it) }?.let { abs(it.x - x) <= markerRadius && abs(it.y - y) <= markerRadius } == true
    }

    private fun LiveJourney.point(): LocationRef? = position?.let { LocationRef(it.y, it.x) }

    /** The vehicle drawn at [x], [y] of the view, the topmost first. */
    private fun vehicleAt(x: Float, y: Float): LiveJourney? = vehicles.lastOrNull { vehicle ->
        vehicle.point()?.let { toScreen(it) }?.let { abs(it.x - x) <= markerRadius && abs(it.y - y) <= markerRadius } == true
    }

    /** The width and height of the whole map in pixels at the current zoom. */
    private fun mapSize(source: TileSource): Double = source.tileSize * 2.0.pow(zoomLevel)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTiles(canvas)
        drawLayers(canvas)
        for (line in mapData.flatMap { it.mapShapes }.filterIsInstance<MapLine>()) {
            val path = Path()
            line.points.map(::toScreen).forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
            linePaint.color = if (line.color != 0) line.color else line.fillColor
            canvas.drawPath(path, linePaint)
        }
        for (marker in markers) {
            val point = toScreen(marker.geoPoint ?: continue)
            canvas.drawCircle(point.x, point.y, markerRadius, markerPaint)
        }
        for (params in mapData.flatMap { it.locations }) {
            val point = toScreen(params.location.geoPoint ?: continue)
            val icon = params.drawableBitmap
            if (icon != null) canvas.drawBitmap(icon, point.x - icon.width / 2f, point.y - icon.height / 2f, null)
            else canvas.drawCircle(point.x, point.y, markerRadius, markerPaint)
        }
        for (vehicle in vehicles) {
            val point = toScreen(vehicle.point() ?: continue)
            canvas.drawRect(point.x - markerRadius, point.y - markerRadius, point.x + markerRadius, point.y + markerRadius, vehiclePaint)
        }
    }

    private fun drawTiles(canvas: Canvas) {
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

    /** Draws the tiles of the [layers] that are loaded; the others are fetched and drawn once they are. */
    private fun drawLayers(canvas: Canvas) {
        if (layers.isEmpty()) return
        val tileSize = tileSource?.tileSize ?: DEFAULT_TILE_SIZE
        val size = tileSize * 2.0.pow(zoomLevel)
        val tiles = 1 shl zoomLevel
        val left = centerX * size - width / 2.0
        val top = centerY * size - height / 2.0
        val firstX = floor(left / tileSize).toInt().coerceAtLeast(0)
        val firstY = floor(top / tileSize).toInt().coerceAtLeast(0)
        val lastX = floor((left + width) / tileSize).toInt().coerceAtMost(tiles - 1)
        val lastY = floor((top + height) / tileSize).toInt().coerceAtMost(tiles - 1)
        for (layer in layers) {
            if (zoomLevel < layer.getMinZoomlevel() || zoomLevel > layer.getMaxZoomlevel()) continue
            layerPaint.alpha = (layer.getAlpha().coerceIn(0f, 1f) * 255).roundToInt()
            for (x in firstX..lastX) {
                for (y in firstY..lastY) {
                    val url = layer.getTileUrl(x, y, zoomLevel) ?: continue
                    val tile = layerTile(url) ?: continue
                    val tileLeft = (x * tileSize - left).toInt()
                    val tileTop = (y * tileSize - top).toInt()
                    tileRect.set(tileLeft, tileTop, tileLeft + tileSize, tileTop + tileSize)
                    canvas.drawBitmap(tile, null, tileRect, layerPaint)
                }
            }
        }
    }

    /** The layer tile at [url] if it is loaded, else null after asking for it once. */
    private fun layerTile(url: java.net.URL): Bitmap? {
        val key = url.toString()
        layerTiles.get(key)?.let { return it }
        if (layerRequests.add(key)) {
            layerDownloads.execute {
                try {
                    val connection = url.openConnection() as HttpURLConnection
                    try {
                        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                            val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                            if (bitmap != null) {
                                post {
                                    layerTiles.put(key, bitmap)
                                    invalidate()
                                }
                            }
                        }
                    } finally {
                        connection.disconnect()
                        post { layerRequests.remove(key) }
                    }
                } catch (e: IOException) {
                    // the tile stays blank; a later draw asks for it again
                    post { layerRequests.remove(key) }
                }
            }
        }
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = tileSource ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                touchMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                touchMoved = true
                val size = mapSize(source)
                centerX = (centerX - (event.x - lastTouchX) / size).coerceIn(0.0, 1.0)
                centerY = (centerY - (event.y - lastTouchY) / size).coerceIn(0.0, 1.0)
                lastTouchX = event.x
                lastTouchY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (touchMoved) {
                onCameraChange?.invoke()
            } else {
                val vehicle = vehicleAt(event.x, event.y)
                if (vehicle != null) onVehicleClick?.invoke(vehicle) else markerAt(event.x, event.y)?.let { onMarkerClick?.invoke(it) }
            }
        }
        return true
    }

    /** The map's [resolution]: its width in pixels at zoom level 0. */
    /** Maps positions to the pixels of [view] (see [toScreen]). */
    class Projection(private val view: MapView) {
        /** Sets [out] to where [point] is in the view, rounded to whole pixels, and returns it. */
        fun project(point: LocationRef, out: android.graphics.Point): android.graphics.Point {
            val screen = view.toScreen(point)
            out.set(screen.x.roundToInt(), screen.y.roundToInt())
            return out
        }

        /**
         * The part of the whole map that the view shows, in map pixels at the current zoom (the map's top left
         * corner is 0, 0); set into [reuse] when given.
         */
        fun getScreenRect(reuse: Rect?): Rect {
            val size = view.tileSize * 2.0.pow(view.zoomLevel)
            val left = (view.centerX * size - view.width / 2.0).roundToInt()
            val top = (view.centerY * size - view.height / 2.0).roundToInt()
            val rect = reuse ?: Rect()
            rect.set(left, top, left + view.width, top + view.height)
            return rect
        }

        /** The position at pixel [x], [y] of the view, were the map shown at [zoomLevel] around its center. */
        fun fromPixels(x: Int, y: Int, zoomLevel: Int): LocationRef {
            val size = view.tileSize * 2.0.pow(zoomLevel)
            val mapX = (view.centerX + (x - view.width / 2.0) / size).coerceIn(0.0, 1.0)
            val mapY = (view.centerY + (y - view.height / 2.0) / size).coerceIn(0.0, 1.0)
            return LocationRef(latitudeOf(mapY), longitudeOf(mapX))
        }
    }

    class MapScale(val resolution: Float)

    companion object {
        const val DEFAULT_TILE_SIZE = 256
        const val MAX_ZOOM = 20

        /** The position of [longitude] across the map, 0 at its west and 1 at its east edge. */
        fun xOf(longitude: Double): Double = (longitude + 180.0) / 360.0

        /** The position of [latitude] down the map, 0 at its north and 1 at its south edge. */
        fun yOf(latitude: Double): Double {
            val radians = latitude * PI / 180.0
            return (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0
        }

        fun longitudeOf(x: Double): Double = x * 360.0 - 180.0

        fun latitudeOf(y: Double): Double = atan(sinh(PI * (1.0 - 2.0 * y))) * 180.0 / PI
    }
}
