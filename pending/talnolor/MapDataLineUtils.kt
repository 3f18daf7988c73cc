package talnolor

import android.content.Context
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapLine
import de.talnolor.maps.ShapeStyle
import de.talnolor.model.Color
import de.talnolor.model.Connection
import de.talnolor.model.LineSegment
import de.talnolor.model.StyledLine
import de.talnolor.utils.ProductResourceProvider
import kotlinx.coroutines.runBlocking

/**
 * Returns half the height of the larger start or destination marker bitmap, or null when the
 * section is neither first nor last or no bitmap is created.
 */
fun getRecommendedPaddingForSection(
    context: Context,
    connection: Connection,
    conSection: ProductItem
): Int? = runBlocking {
    // Only the first section gets a start marker and only the last a destination marker; a single
    // section gets both.
    val startColumnPadding = if (conSection != connection.sections.first()) null else {
        createLocationParamsBitmap(
            ProductResourceProvider(context, conSection),
            context,
            LocationParamsType.START,
            true
        )?.let { it.height }
    }
    val endColumnPadding = if (conSection != connection.sections.last()) null else {
        createLocationParamsBitmap(
            ProductResourceProvider(context, conSection),
            context,
            LocationParamsType.DESTINATION,
            true
        )?.let { it.height }
    }
    // half the height of the larger start/destination marker
    return@runBlocking listOfNotNull(
        startColumnPadding,
        endColumnPadding
    ).maxOrNull()?.div(2)
}

fun buildMapLines(
    segments: List<LineSegment>,
    defaultLineType: LineType,
    highlight: Boolean,
    getProductResourceProvider: () -> ProductResourceProvider
): ArrayList<MapLine>? {
    // Empty input yields null rather than an empty list.
    if (segments.isEmpty()) {
        return null
    }
    var sectionPoints = arrayListOf<GeoPoint>()
    var prevLocationP: GeoPoint? = null
    var prevStyle: StyledLine? = null

    // first we reduce and extend the individual line segments. It is ok if they
    // are double defined when they have different line or bg color
    val allSegments = mutableListOf<LineSegment>()
    for (segment in segments) {
        val pendingSegments = mutableListOf<LineSegment>()
        val style = segment.style
        // A new section starts when this segment does not continue from the previous end point or
        // changes style; the pending points are flushed with the previous style.
        if (segment.points.first() != prevLocationP || style != prevStyle) {
            if (sectionPoints.isNotEmpty()) {
                pendingSegments.add(LineSegment(sectionPoints, prevStyle))
            }
            sectionPoints = arrayListOf()
        }
        sectionPoints.addAll(segment.points)
        prevLocationP = segment.points.last()

        // close last section
        if (segments.last() === segment) {
            // The last segment always closes the open section, so its points are never dropped.
            pendingSegments.add(LineSegment(sectionPoints, style))
        }
        prevStyle = style
        allSegments.addAll(pendingSegments)
    }

    // now we build the map lines from the segments
    val lines = mutableListOf<MapLine>()
    for (segment in allSegments) {
        var style = segment.style
        if (style == null) {
            // Segments without a style fall back to the product's default line style.
            style =
                getProductResourceProvider().makeStyledLineFromStyledIcon(defaultLineType).copy()
        }

        val lineType = style.lineType
        // Dotted and highlighted lines draw no border color of their own and use the default.
        var strokeColor = if (!highlight && lineType != LineType.DOTTED) {
            style.borderColor
        } else {
            null
        }
        if (strokeColor == null) {
            strokeColor = Color.DEFAULT
        }
        var fillColor = style.backgroundColor
        if (highlight) {
            if (fillColor != null) {
                // same color at half opacity
                val argb = fillColor.argb
                // Keeps red, green and blue and sets alpha to 127, since 0.5 * 255 = 127.5
                // truncates.
                fillColor = Color(
                    argb shr 16 and 0xff,
                    argb shr 8 and 0xff,
                    argb and 0xff,
                    (0.5f * 255).toInt().coerceIn(0, 255)
                )
            }
        }
        if (fillColor == null) {
            fillColor = Color.DEFAULT
        }
        val line = MapLine(
            segment.points,
            strokeColor.argb,
            fillColor.argb
        )
        line.setHighlight(highlight)
        line.style =
            if (lineType == LineType.DOTTED) ShapeStyle.DOTTED_STROKED else ShapeStyle.SOLID_STROKED
        line.zIndex = style.zIndex
        lines.add(line)
    }
    // Returns an empty list, not null, when no sections were built.
    return ArrayList(lines)
}
