package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrUserDelete`. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserDelete")
class UserDeleteResult(val status: ResultStatus = ResultStatus()) : HCIServiceResult()
