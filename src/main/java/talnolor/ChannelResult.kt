package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrUpdate`: the id of the updated subscription. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUpdate")
class ChannelResult(val status: ResultStatus = ResultStatus(), val subscrId: Int? = null) : HCIServiceResult()
