/*
 * Serializable request holding a user id and an optional channel, registered under a fixed serial
 * name.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parameter for an 'SubscrChannelUpdate' service.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrChannelUpdate")
public class SubscrChannelUpdateRequest : BaseRequest() {

    public lateinit var userId: String
    public var channel: SubscriptionData? = null

}
