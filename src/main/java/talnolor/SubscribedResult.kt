package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrChannelUpdate`: the channel as stored now. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrChannelUpdate")
class SubscribedResult(val status: ResultStatus = ResultStatus(), val channel: SubscriptionData? = null) : HCIServiceResult()
