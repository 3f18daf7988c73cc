package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The location match request (`LOC_MATCH`): the locations that match the typed [input], with an
 * optional [filter], the [dtsMode] and the flags for the answer.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_LocMatch")
class MatchRequestConfig : BaseRequest() {
    var input: MatchInput? = null
    var filter: String? = null
    var dtsMode: DtsMode? = null
    var expanded: Boolean = false
    var sorted: Boolean = false
    var filtered: Boolean = false
    var full: Boolean = false
    var online: Boolean = false
}
