/*
 * Converts a connection section's GIS data into a GisInfo by resolving index references against
 * the shared CommonData tables. toGisInfo builds the flags, altitude, segments and messages
 * itself. It hands polyline building to PolyGraph.toPolylines, which looks up each line, its
 * locations and its style by index. When GIS data is missing, the result holds empty text, false
 * flags, null altitudes and empty lists instead of failing.
 */
package talnolor

import de.talnolor.model.AltitudeInfo
import de.talnolor.model.ContLineType
import de.talnolor.model.GisInfo
import de.talnolor.model.GisPolyline
import de.talnolor.model.GisSegment
import de.talnolor.model.JourneyClass
import de.talnolor.model.TrainLinkType

fun ConSection.toGisInfo(common: CommonData): GisInfo {
    val gis = this.gis
    val ctx = gis?.ctx ?: ""
    val descr = gis != null && gis.descr
    val poly = gis != null && gis.poly
    val altitude = if (gis != null) {
        AltitudeInfo(gis.minAlt, gis.maxAlt, gis.negAlt, gis.posAlt)
    } else {
        AltitudeInfo(null, null, null, null)
    }
    val polyG = gis?.polyG
    // Without an own poly graph the polylines of the sub sections are used
    val polylines = if (polyG != null) {
        polyG.toPolylines(common)
    } else {
        subSections.mapNotNull { it.gis?.polyG }.flatMap { it.toPolylines(common) }
    }
    val segments = gis?.segL?.map { segment ->
        val stopName = common.stopNames.getByIndexOrNull(segment.startStopId)?.name
        // An absent turn time or train sequence id becomes -1.
        val minTurnTimePredArr = segment.minTurnTimePredArr ?: -1
        val minTurnTimeArrSucc = segment.minTurnTimeArrSucc ?: -1
        val cTrainSequenceId = segment.cTrainSequenceId ?: -1
        // Enum values are matched by constant name, so a name the model enum lacks gives null
        // instead of throwing.
        val trainLinkType = TrainLinkType.entries.firstOrNull { it.name == segment.cTrainLinkType.name }
        val contLineType = ContLineType.entries.firstOrNull { it.name == segment.contLinePrimary.name }
        val journeyClass = JourneyClass.entries.firstOrNull { it.name == segment.jnyCl.name }
        val color = segment.colorString?.let { parseColor(it) }
        val messages = toGisMessages(segment.messages, common)
        GisSegment(
            stopName,
            segment.lcType,
            segment.lcType2,
            minTurnTimePredArr,
            minTurnTimeArrSucc,
            cTrainSequenceId,
            contLineType,
            trainLinkType,
            journeyClass,
            color,
            messages
        )
    } ?: emptyList()
    val messages = gis?.let {
        // The section's own messages come first, followed by each segment's messages in segment
        // order.
        toGisMessages(it.messages, common) + it.segL.flatMap { segment -> toGisMessages(segment.messages, common) }
    } ?: emptyList()
    return GisInfo(ctx, descr, poly, altitude, polylines, segments, messages)
}

fun PolyGraph.toPolylines(common: CommonData): ArrayList<GisPolyline> =
    lineIds.mapNotNullTo(ArrayList()) { lineIndex ->
        val polyline = common.polylines.getByIndexOrNull(lineIndex) ?: return@mapNotNullTo null
        val coordinates = polyline.coordinates ?: return@mapNotNullTo null
        val locations = polyline.locationRefs
            .associate { ref -> ref.key to common.locations.getByIndexOrNull(ref.locationRef)?.let { toLocation(it, common) } }
            .filterValues { it != null }
            .mapValues { it.value!! }
        val style = common.polylineStyles.getByIndexOrNull(polyline.styleIndex)?.let { toPolylineStyle(it, common, null) }
        GisPolyline(style, coordinates, locations)
    }
