package de.talnolor.utils

import de.talnolor.model.LocationRef
import de.talnolor.model.ProductItem
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    /** Whether [point] lies inside [box], edges included. */
    @JvmStatic
    fun isPointInRect(point: LocationRef?, box: de.talnolor.model.BoundingBox): Boolean {
        if (point == null) return false
        val minY = minOf(box.lowerLeft.y, box.upperRight.y)
        val maxY = maxOf(box.lowerLeft.y, box.upperRight.y)
        val minX = minOf(box.lowerLeft.x, box.upperRight.x)
        val maxX = maxOf(box.lowerLeft.x, box.upperRight.x)
        return point.y in minY..maxY && point.x in minX..maxX
    }

    /** The distance between [a] and [b] in metres, along the earth's surface. */
    @JvmStatic
    fun distance(a: LocationRef, b: LocationRef): Int {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val h = sin((lat2 - lat1) / 2).let { it * it } +
            cos(lat1) * cos(lat2) * sin(Math.toRadians(b.longitude - a.longitude) / 2).let { it * it }
        return (2 * 6371000.0 * asin(sqrt(h))).roundToInt()
    }

    /** The initial bearing from [from] to [to] along the great circle, in degrees clockwise from north (0 until 360). */
    @JvmStatic
    fun bearing(from: LocationRef, to: LocationRef): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val deltaLon = Math.toRadians(to.longitude - from.longitude)
        val y = sin(deltaLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(deltaLon)
        return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
    }

    /** The position [distance] metres from [start] in the direction [bearing] (degrees clockwise from north). */
    @JvmStatic
    fun destinationPoint(start: LocationRef, distance: Double, bearing: Float): LocationRef {
        val angular = distance / 6371000.0
        val course = Math.toRadians(bearing.toDouble())
        val lat1 = Math.toRadians(start.latitude)
        val lon1 = Math.toRadians(start.longitude)
        val lat2 = asin(sin(lat1) * cos(angular) + cos(lat1) * sin(angular) * cos(course))
        val lon2 = lon1 + atan2(sin(course) * sin(angular) * cos(lat1), cos(angular) - sin(lat1) * sin(lat2))
        val longitude = (Math.toDegrees(lon2) + 540.0) % 360.0 - 180.0
        return LocationRef(Math.toDegrees(lat2), longitude)
    }

    /**
     * The points to frame for the walk instruction [position] of [section]: its stop and the next
     * one. A [heightRatio] above 0 is the share of the map that a flyout covers at the bottom; a
     * point below the instruction is added so that the instruction shows above the flyout. Null
     * when the instruction or its positions are unknown.
     */
    @JvmStatic
    fun getNavigationSectionPoints(section: ProductItem, position: Int, heightRatio: Float = 0f): Array<LocationRef>? {
        val stops = section.stopSequence.stops
        val points = listOfNotNull(
            stops.getOrNull(position)?.location?.geoPoint,
            stops.getOrNull(position + 1)?.location?.geoPoint,
        )
        if (points.isEmpty()) return null
        if (heightRatio <= 0f || heightRatio >= 1f) return points.toTypedArray()
        val minY = points.minOf { it.y }
        val maxY = points.maxOf { it.y }
        val extra = ((maxY - minY) * heightRatio / (1f - heightRatio)).toInt()
        return (points + LocationRef(minY - extra, points.first().x)).toTypedArray()
    }

    /** The position where the walk instruction [position] of [section] starts, if known. */
    @JvmStatic
    fun getStartPoint(section: ProductItem, position: Int): LocationRef? =
        section.stopSequence.stops.getOrNull(position)?.location?.geoPoint
}
