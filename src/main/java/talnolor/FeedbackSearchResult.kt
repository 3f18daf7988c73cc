/*
 * Service result deserialized from feedbackL, techMsgL and userL into feedback entries, technical
 * message strings and user locations, each an empty list when its key is absent.
 */
package talnolor

import haf.UserLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_FeedbackSearch")
class FeedbackSearchResult(
    @SerialName("feedbackL")
    var feedbackList: List<FeedbackEntry> = emptyList(),
    @SerialName("techMsgL")
    var techMsgList: List<String> = emptyList(),
    @SerialName("userL")
    var userList: List<UserLocation> = emptyList()
) : HCIServiceResult()
