package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location match request (`LOC_MATCH`): the locations that match the typed [input].
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocMatch")
class MatchRequestConfig : BaseRequest() {
    var input: MatchInput? = null
}
