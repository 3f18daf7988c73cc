package de.talnolor.maps.marker

import de.talnolor.maps.ShapeStyle

/**
 * A shape drawn on the map: its styling (colour, width, outline, drawing order, visibility, style), and it can be
 * taken off the map or marked for a redraw.
 */
interface MapShapeComponent {
    /** The shape's id, or null when it has none. */
    val id: String?
    var color: Int
    var outlineColor: Int
    var width: Float
    var hasOutline: Boolean
    var zIndex: Float
    var outlineWidth: Float
    var outlineZIndex: Float
    var isVisible: Boolean
    var style: ShapeStyle?

    fun remove()
    fun markInvalid()
}
