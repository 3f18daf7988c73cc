package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to `JOURNEY_MATCH`: the journeys found ([jnyL], each with its stops), the [common]
 * lists their indexes point into, and the first and last day of the timetable period ([fpB],
 * [fpE], `yyyyMMdd`).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_JourneyMatch")
class LineXmlHolder(
    val jnyL: List<Journey> = emptyList(),
    val common: CommonData? = null,
    val fpB: String? = null,
    val fpE: String? = null,
    @SerialName("lineXml") var _lineXml: String? = null,
) : HCIServiceResult()
