/*
 * Serializable service request under the given serial name; userId must be set before
 * serialization.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Service request `SubscrUserDelete`.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrUserDelete")
class UserDeleteRequest : BaseRequest() {
    lateinit var userId: String
}
