package talnolor

import kotlinx.serialization.Serializable

/**
 * How the server finds the positions of the journeys in a map area (`trainPosMode` of
 * [BoundingBoxRequest]), the wire form of [TrainPositionMode]: calculated from the timetable,
 * reported by the vehicles, or both.
 */
@Serializable
enum class CalcMode {
    CALC,
    CALC_REPORT,
    CALC_ONLY,
    REPORT_ONLY,
    REPORT_ONLY_WITH_STOPS,
    CALC_FOR_REPORT,
    CALC_FOR_REPORT_START,
}
