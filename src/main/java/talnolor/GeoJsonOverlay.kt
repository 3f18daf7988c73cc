/*
 * Draws the geometry's GeoJSON on a map and reports touches on it. The JSON is decoded once. Each
 * draw projects it into a fresh PathCollector: polygons become fillable paths, lines become
 * stroke-only paths, and points become MapIcons. Drawing goes fill, outline, lines, then icons,
 * and the collector is then kept so onTouchEvent can hit-test what was last drawn.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.util.Log
import android.view.MotionEvent
import de.talnolor.data.MapGeometry
import de.talnolor.haconmap.view.MapView
import de.talnolor.model.LocationRef
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import kotlinx.serialization.SerializationException

/**
 * MapOverlay, which takes in a GeoJson object (including Feature, FeatureCollection or geometries)
 * and displays MultiPolygons, MultiLineStrings, Polygons, LineStrings and Points.
 */
class GeoJsonOverlay(private val geometry: MapGeometry) : MapOverlay() {

    /**
     * Malformed JSON is logged and replaced by an empty FeatureCollection, so the overlay draws
     * nothing instead of failing construction.
     */
    private val geoJson: GeoJsonObject = try {
        JsonHolder.json.decodeFromString(
            geometry.geoJson.toString()
        )
    } catch (e: SerializationException) {
        Log.e("GeoJson", "invalid geojson", e)
        FeatureCollection()
    }

    private val fillPaint: Paint
    private val strokePaint: Paint
    private val point = Point()

    private var collector: PathCollector? = null

    class PathCollector {
        val strokeOnlyPaths = mutableListOf<Path>()
        val fillablePaths = mutableListOf<Path>()
        val icons = mutableListOf<MapIcon>()
    }

    init {
        fillPaint = Paint().apply {
            style = Paint.Style.FILL
            // The fill colour takes fillOpacity as its alpha when both are set. With no fill
            // colour it stays transparent, which draw treats as no fill.
            color = geometry.fillColor?.let {
                geometry.fillOpacity?.let { a ->
                    GraphicUtils.rgbSetAlpha(it, a)
                } ?: it
            } ?: Color.TRANSPARENT
        }

        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            // Without style values the outline is 10 units wide and black, with strokeOpacity
            // applied the same way as for the fill.
            strokeWidth = geometry.strokeWidth?.toFloat() ?: 10f
            color = geometry.strokeColor?.let {
                geometry.strokeOpacity?.let { a ->
                    GraphicUtils.rgbSetAlpha(it, a)
                } ?: it

            } ?: Color.BLACK
        }
    }

    override fun draw(canvas: Canvas, mapView: MapView) {
        val projection = mapView.projection
        val context = mapView.context

        val result = PathCollector()
        when (geoJson) {
            is Feature -> geoJson.geometry?.let { addGeometry(context, result, it, projection) }
            is FeatureCollection -> geoJson.features.forEach { feature ->
                feature.geometry?.let { addGeometry(context, result, it, projection) }
            }

            is GeoJsonGeometry -> addGeometry(context, result, geoJson, projection)
        }


        // The also block runs the fill pass and hands on the same list, so every polygon outline
        // is stroked over its fill. The fill pass is skipped only when the fill colour equals
        // Color.TRANSPARENT exactly.
        result.fillablePaths.also {
            if (fillPaint.color != Color.TRANSPARENT) {
                it.forEach { path ->
                    canvas.drawPath(path, fillPaint)
                }
            }
        }.forEach { path ->
            canvas.drawPath(path, strokePaint)
        }

        result.strokeOnlyPaths.forEach { path ->
            canvas.drawPath(path, strokePaint)
        }
        result.icons.forEach { icon ->
            icon.draw(canvas, mapView)
        }
        // Kept for onTouchEvent, which therefore tests against the projection of the last draw.
        collector = result
    }

    /**
     * Starts a subpath at the first position and joins the rest with straight lines. Positions
     * must not be empty, which every caller ensures by its size check.
     */
    private fun appendPath(projection: MapView.Projection, path: Path, positions: List<LocationRef>) {
        var projected = projection.project(positions[0], point)
        path.moveTo(projected.x.toFloat(), projected.y.toFloat())
        for (i in 1 until positions.size) {
            projected = projection.project(positions[i], point)
            path.lineTo(projected.x.toFloat(), projected.y.toFloat())
        }
    }

    private fun addGeometry(
        context: Context,
        collector: PathCollector,
        geometry: GeoJsonGeometry,
        projection: MapView.Projection
    ) {
        when (geometry) {
            is Polygon -> addPolygon(collector, geometry.coordinates, projection)
            is MultiPolygon -> {
                geometry.coordinates.forEach { polygon ->
                    addPolygon(collector, polygon, projection)
                }
            }

            is LineString -> {
                if (geometry.coordinates.size >= 2) {
                    val path = Path()
                    appendPath(projection, path, geometry.coordinates)
                    collector.strokeOnlyPaths.add(path)
                }
            }

            is MultiLineString -> {
                // All parts share one path, and each starts its own subpath with moveTo, so the
                // parts stay disconnected. The path is added even if every part was too short.
                val path = Path()
                geometry.coordinates.forEach { positions ->
                    if (positions.size >= 2) {
                        appendPath(projection, path, positions)
                    }
                }
                collector.strokeOnlyPaths.add(path)
            }

            is GeoJsonPoint -> {
                // this.geometry is the MapGeometry field, which gives the icon its title and
                // optional bitmap. The parameter geometry only supplies the coordinates.
                collector.icons.add(
                    MapIcon(
                        context, geometry.coordinates, this.geometry.title,
                        this.geometry.iconResName?.let {
                            LocationResourceProvider(context, it).mapBitmap
                        }
                    )
                )
            }

            is MultiPoint -> {
                collector.icons.addAll(
                    geometry.coordinates.map {
                        MapIcon(
                            context, it, this.geometry.title,
                            this.geometry.iconResName?.let { iconResName ->
                                LocationResourceProvider(context, iconResName).mapBitmap
                            }
                        )
                    }
                )
            }

            is GeometryCollection -> {
                // Recurses, so nested collections are flattened into the same collector.
                geometry.geometries.forEach { geometry ->
                    geometry.let { addGeometry(context, collector, geometry, projection) }
                }
            }
        }
    }

    private fun addPolygon(
        collector: PathCollector,
        positionLists: List<List<LocationRef>>,
        projection: MapView.Projection
    ) {
        val path = Path()
        // EVEN_ODD makes inner rings into holes: a point inside both the outer ring and one inner
        // ring crosses two edges going outward, so it is left unfilled.
        path.fillType = Path.FillType.EVEN_ODD
        positionLists.forEach { positions ->
            if (positions.size >= 4) {
                appendPath(projection, path, positions)
                path.close()
            }
        }
        collector.fillablePaths.add(path)
    }

    override fun onTouchEvent(event: MotionEvent?, view: MapView?): Boolean {
        val collector = collector ?: return false
        if (event == null) return false

        val region = Region()
        val bounds = RectF()

        // Icons get the touch first and win over paths beneath them.
        collector.icons.forEach { icon ->
            if (icon.onTouchEvent(event, view)) return true
        }

        for (path in collector.fillablePaths.plus(collector.strokeOnlyPaths)) {
            // The path's bounds, rounded outward to whole pixels, clip the path into a region, so
            // the touch point can be tested by integer coordinates.
            path.computeBounds(bounds, true)
            val rect = Rect()
            bounds.roundOut(rect)
            region.setPath(
                path,
                Region(rect)
            )
            if (region.contains(
                    event.x.toInt(),
                    event.y.toInt()
                )
            ) {
                return true
            }
        }

        return false
    }
}
