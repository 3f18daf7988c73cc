package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrUserCreate`: the id of the new push user. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserCreate")
class UserCreateResult(val status: ResultStatus = ResultStatus(), val userId: String? = null) : HCIServiceResult()
