package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The event location request (`EVENT_LOC_GEO_POS`): the event locations in [boundingBox] on
 * [date].
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_EventLocGeoPos")
class GeoRequest : BaseRequest() {
    var boundingBox: GeoRect? = null
    var date: String? = null
}
