package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

/**
 * A geographic position in micro-degrees: [y] is the latitude and [x] the longitude, each times
 * 1,000,000. Two references are equal when both coordinates are.
 */
@Serializable
data class LocationRef(val y: Int, val x: Int) {

    /**
     * A position from latitude and longitude in degrees, rounded to the nearest micro-degree.
     */
    constructor(latitude: Double, longitude: Double) :
        this((latitude * 1_000_000).roundToInt(), (longitude * 1_000_000).roundToInt())

    /** A position from latitude and longitude in degrees, as the Double form. */
    constructor(latitude: Float, longitude: Float) : this(latitude.toDouble(), longitude.toDouble())

    /** Latitude in degrees. */
    val latitude: Double get() = y / 1_000_000.0

    /** Longitude in degrees. */
    val longitude: Double get() = x / 1_000_000.0
}
