/*
 * Maps model values into other shapes: request parameters become one DayEntry, and positions and
 * bounding boxes become GeoPoint and GeoRect. Dates and times become strings, and a location list
 * becomes a single GisGraph.
 */
package talnolor

import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef as GeoPosition
import de.talnolor.model.Location2
import kotlinx.datetime.LocalDate as Date2
import kotlinx.datetime.LocalTime as LocalTimeValue

internal fun ConnectionRequestParams.toDayEntries(forward: Boolean): List<DayEntry> {
    val entry = DayEntry(reconstructionContext)
    // Only forward requests with a dateTime get a label; other entries carry just the
    // reconstruction context.
    if (forward) {
        dateTime?.let {
            entry.label = formatDate(it.date)
        }
    }
    return listOf(entry)
}

internal fun GeoPosition.toLocationItem(): GeoPoint {
    // GeoPoint takes x before y, so the position's x goes first.
    return GeoPoint(x, y)
}

internal fun BoundingBox.toLocationPair(): GeoRect {
    return GeoRect(lowerLeft.toLocationItem(), upperRight.toLocationItem())
}

/**
 * Zero-pads each field; e.g. year 987, month 3, day 5 gives 0987-03-05.
 */
internal fun formatDate(pp: Date2): String {
    val year = pp.year
    val monthValue = pp.monthNumber
    val dayOfMonth = pp.dayOfMonth
    return "${
        year.toString().padStart(4, '0')
    }-${
        monthValue.toString().padStart(2, '0')
    }-${
        dayOfMonth.toString().padStart(2, '0')
    }"
}

internal fun LocalTimeValue.formatTime(isForArrival: Boolean): String {
    return LocalTimeValue.createFormatter(TimeFormatOptions(isForArrival)).format(this)
}

internal fun List<Location2>.toStopNodes(): List<GisGraph> {
    return listOf(
        GisGraph(
            GisProfile(type = GisProfileType.F),
            map { GisNode(HciLocationMapper.map(it)) }
        )
    )
}
