package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI request to share a trip (`SHARE_TRIP`), named by its [reconstructionKey], with the text
 * forms wanted ([modes]).
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_ShareTrip")
class ShareTripRequest : BaseRequest() {
    var reconstructionKey: String? = null
    var details: String? = null
    var modes: List<ShareTextMode> = emptyList()
    var extra: String? = null
    var info: String? = null
}

/**
 * The answer to [ShareTripRequest]: per text form asked for, the text and the link.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_ShareTrip")
class ShareTripResult(val items: List<Pair<String, String>> = emptyList()) : HCIServiceResult()
