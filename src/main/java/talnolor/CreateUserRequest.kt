package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrUserCreate`: a new push user; without a [userId] the server picks one. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrUserCreate")
class CreateUserRequest(val userId: String? = null) : BaseRequest()
