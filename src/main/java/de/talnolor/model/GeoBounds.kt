package de.talnolor.model

/**
 * A geographic rectangle given by its top left (north-west) and bottom right (south-east) corners.
 */
data class GeoBounds(
    val topLeft: LocationRef,
    val bottomRight: LocationRef,
) {
    /** Whether [point] lies inside the rectangle or on its edge. */
    fun contains(point: LocationRef): Boolean =
        point.y in bottomRight.y..topLeft.y && point.x in topLeft.x..bottomRight.x
}
