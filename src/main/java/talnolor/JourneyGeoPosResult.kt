/*
 * Serializable result of a journey geo-position service call, decoded by kotlinx.serialization
 * under the given serial name, carrying journeys, shared common data and several plain string
 * fields.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_JourneyGeoPos")
class JourneyGeoPosResult : HCIServiceResult() {

    var common: CommonData? = null

    var jnyL: List<Journey> = emptyList()

    /**
     * The JSON key stays summary while the backing field is private, so callers use the public
     * summary property.
     */
    @SerialName("summary")
    private var _summary: List<SummaryEntry> = emptyList()

    var techMsgL: List<String> = emptyList()

    var date: String? = null

    var fpB: String? = null

    var fpE: String? = null

    var planrtTS: String? = null

    var time: String? = null

    // Exposes the serialized summary list through a delegate registered under "SNCF.1"
    val summary: List<SummaryEntry> by extPropertyOrDefault(this::_summary, emptyList(), "SNCF.1")
}
