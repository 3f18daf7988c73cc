package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrDelete`: the id of the deleted subscription. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrDelete")
class SubscrDeleteResult(val status: ResultStatus = ResultStatus(), val id: Int = 0) : HCIServiceResult()
