/*
 * A serializable request body holding a push user's id plus its channel list, device info and
 * options, encoded under the type name in @SerialName.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrUserUpdate`: updates push user [userId] and its channels. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrUserUpdate")
class SubscrUserUpdateRequest : BaseRequest() {
    /**
     * Must be assigned before encoding, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String
    var availableChannels: List<ChannelType> = emptyList()
    var channels: List<SubscriptionData> = emptyList()
    var deviceInfo: String? = null
    var notificationsForAllJourneys: Boolean = false
    var name: String? = null
    var activCache: String? = null
    var activUrl: String? = null
}
