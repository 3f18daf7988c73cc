package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrChannelCreate`: the new channel. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrChannelCreate")
class ChannelCreateResult(val status: ResultStatus = ResultStatus(), val channel: SubscriptionData? = null) : HCIServiceResult()
