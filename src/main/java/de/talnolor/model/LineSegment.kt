package de.talnolor.model

/**
 * A piece of a map line through [points] in one [style]; a line of a section or journey also has
 * the [locations] it starts at and its [attributes].
 */
class LineSegment(
    val points: List<LocationRef>,
    val style: StyledLine?,
    val locations: List<Location2?> = listOf(null),
    val attributes: LineAttributes? = null,
) {
    fun points(): List<LocationRef> = points
}

/** What a map line is drawn for: its [product] signet, its [color] and [zIndex]. */
class LineAttributes(val product: Icon2? = null, val color: Color? = null, val zIndex: Int = 0)
