package de.talnolor.utils

import de.talnolor.model.LocationRef
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object GeoUtils {
    /** The distance between [a] and [b] in metres, along the earth's surface. */
    @JvmStatic
    fun distance(a: LocationRef, b: LocationRef): Int {
        val lat1 = Math.toRadians(a.latitude)
        val lat2 = Math.toRadians(b.latitude)
        val h = sin((lat2 - lat1) / 2).let { it * it } +
            cos(lat1) * cos(lat2) * sin(Math.toRadians(b.longitude - a.longitude) / 2).let { it * it }
        return (2 * 6371000.0 * asin(sqrt(h))).roundToInt()
    }
}
