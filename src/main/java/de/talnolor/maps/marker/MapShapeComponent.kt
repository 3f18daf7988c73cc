package de.talnolor.maps.marker

/** A shape drawn on the map: it can be taken off the map or marked for a redraw. */
interface MapShapeComponent {
    fun remove()
    fun markInvalid()
}
