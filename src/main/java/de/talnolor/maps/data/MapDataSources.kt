package de.talnolor.maps.data

import de.talnolor.model.Journey
import de.talnolor.model.LineSegment
import de.talnolor.model.Location2
import de.talnolor.model.ProductItem
import de.talnolor.model.Section
import de.talnolor.model.StyledLine

/**
 * The styled lines of a section and a journey, and a section's map overlay. The model keeps no
 * polylines (the server's polyline has no fields here), so there are none and [MapData] draws a
 * section or journey through its stops.
 */
fun ProductItem.styledLines(): List<LineSegment> = emptyList()

val Journey.styledLines: List<LineSegment>
    get() = emptyList()

fun ProductItem.mapOverlay(): SectionMapOverlay? = null

/** Lines and traffic locations shown over a section. */
class SectionMapOverlay(val trafficLocations: List<Location2>, val styledLines: List<LineSegment>)

/** The style of a section's line: an individual section's detail style, else a plain line. */
fun ProductItem.lineInfo(): StyledLine = (this as? Section)?.detailStyle ?: StyledLine()
