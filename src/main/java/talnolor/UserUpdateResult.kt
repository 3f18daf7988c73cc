package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrUserUpdate`: the id of the push user. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserUpdate")
class UserUpdateResult(val status: ResultStatus = ResultStatus(), val userId: String? = null) : HCIServiceResult()
