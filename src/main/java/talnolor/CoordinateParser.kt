package talnolor

import de.talnolor.model.LocationRef

/**
 * Reads a coordinate written as "x,y": in degrees for [GeoFormat.WGS_84], otherwise in
 * micro-degrees.
 */
object CoordinateParser {
    fun parse(text: String, format: GeoFormat?): LocationRef {
        val (x, y) = text.split(',').map { it.trim() }
        return if (format == GeoFormat.WGS_84) {
            LocationRef(y.toDouble(), x.toDouble())
        } else {
            LocationRef(y.toInt(), x.toInt())
        }
    }
}
