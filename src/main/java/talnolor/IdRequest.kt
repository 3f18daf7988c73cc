package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Service request `SubscrDelete`: deletes subscription [subscrId] of user [userId]. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_SubscrDelete")
class IdRequest(val subscrId: Int, val userId: String) : BaseRequest()
