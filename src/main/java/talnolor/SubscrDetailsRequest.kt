package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrDetails`: the content and state of subscription [subscrId] of user [userId]. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrDetails")
class SubscrDetailsRequest(
    val subscrId: Int,
    val userId: String,
    val xor: String? = null,
    val channelType: ChannelType = ChannelType.UNDEF,
) : BaseRequest()
