package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrUserDetails`: the channels of user [userId]. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrUserDetails")
class SubscrUserDetailsRequest : BaseRequest() {
    /** Must be set before serialization, since reading it earlier throws. */
    lateinit var userId: String
}
