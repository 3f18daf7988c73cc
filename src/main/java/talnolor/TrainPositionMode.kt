package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the positions of trains in a map area are found: calculated from the timetable, reported
 * by the vehicles, or both.
 */
@Serializable
@SerialName("de.talnolor.request.TrainPositionMode")
enum class TrainPositionMode {
    CALC,
    CALC_REPORT,
    CALC_ONLY,
    REPORT_ONLY,
    REPORT_ONLY_WITH_STOPS,
    CALC_FOR_REPORT,
    CALC_FOR_REPORT_START,
}
