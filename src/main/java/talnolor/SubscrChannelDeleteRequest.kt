package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrChannelDelete`: removes channel [channelId] from user [userId]. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelDelete")
class SubscrChannelDeleteRequest : BaseRequest() {
    /** Must be set before serialization, since reading it earlier throws. */
    lateinit var userId: String
    lateinit var channelId: String
}
