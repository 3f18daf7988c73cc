package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The train search request (`JOURNEY_MATCH`): the journeys whose name or number matches [input],
 * kept by the journey [filters], on [date] (`yyyyMMdd`), calling at the station [stationId] when
 * given, from [time] (`HHmmss`) on when given.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_JourneyMatch")
class JourneyMatchRequest(
    @SerialName("jnyFltrL")
    val filters: List<JourneyFilter> = emptyList(),
    val date: String? = null,
    @SerialName("extId")
    val stationId: String? = null,
    val input: String? = null,
    val time: String? = null,
) : BaseRequest()
