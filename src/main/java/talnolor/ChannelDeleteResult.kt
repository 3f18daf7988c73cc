package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrChannelDelete`. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrChannelDelete")
class ChannelDeleteResult(val status: ResultStatus = ResultStatus()) : HCIServiceResult()
