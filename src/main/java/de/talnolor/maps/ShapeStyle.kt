package de.talnolor.maps

/** How the stroke of a map shape is drawn. */
enum class ShapeStyle {
    SOLID_STROKED,
    DOTTED_STROKED,
    DASHED_STROKED,
}
