package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Result of `SubscrUserDetails`: the push user's channels. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_SubscrUserDetails")
class UserResult(val status: ResultStatus = ResultStatus(), val data: Data? = null) : HCIServiceResult() {
    /** The user's channels. */
    @Serializable
    class Data(val users: List<SubscriptionData?>? = null)
}
