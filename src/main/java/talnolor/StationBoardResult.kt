package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a station board request: whether it lists departures or arrivals ([type]), the
 * [journeys] calling at the station in the order of their time there, the board's remarks
 * ([attributes], indexes into the common remarks) and the [common] lists the journeys point into.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_StationBoard")
class StationBoardResult(
    val type: BoardType = BoardType.DEP,
    @SerialName("jnyL")
    val journeys: List<HciBoardJourney> = emptyList(),
    @SerialName("msgL")
    val attributes: List<Int>? = null,
    val common: CommonData? = null,
) : HCIServiceResult()
