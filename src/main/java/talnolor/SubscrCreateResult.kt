package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrCreate`: the id of the new subscription. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrCreate")
class SubscrCreateResult(val status: ResultStatus = ResultStatus(), val subscrId: Int? = null) : HCIServiceResult()
