package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The journeys-in-an-area request (`JOURNEY_GEO_POS`): the journeys running inside [rect], at
 * most [maxJourneys], kept by the journey filters [items]; their positions over [interval]
 * milliseconds in steps of [intervalStep], found as [mode] says; at [date] and [time] (`yyyyMMdd`,
 * `HHmmss`), the server's current time when not given.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_JourneyGeoPos")
class BoundingBoxRequest(
    val rect: GeoRect,
) : BaseRequest() {
    @SerialName("maxJny")
    var maxJourneys: Int? = null

    @SerialName("jnyFltrL")
    var items: List<JourneyFilter> = emptyList()

    @SerialName("perSize")
    var interval: Int? = null

    @SerialName("perStep")
    var intervalStep: Int? = null

    @SerialName("trainPosMode")
    var mode: CalcMode? = null

    var date: String? = null

    var time: String? = null
}
