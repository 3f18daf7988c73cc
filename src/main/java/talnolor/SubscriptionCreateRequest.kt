package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service request `SubscrChannelCreate`: a new push channel of user [userId] of the given [type],
 * taking the [subscrTypes]; [flag] makes it active.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelCreate")
class SubscriptionCreateRequest : BaseRequest() {
    /** Must be set before serialization, since reading it earlier throws. */
    lateinit var userId: String
    var type: ChannelType = ChannelType.UNDEF
    var options: List<CustomerTypeRef> = emptyList()
    var subscrTypes: List<SubscriptionType> = emptyList()
    var flag: Boolean = false
    var name: String? = null
    var description: String? = null
}
