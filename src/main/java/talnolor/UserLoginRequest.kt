/*
 * Serializable login request under its own serial name, writing user name and password under the
 * JSON keys uName and uPass.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_UserLogin")
class UserLoginRequest : BaseRequest() {
    @SerialName("uName") lateinit var userName: String
    @SerialName("uPass") lateinit var password: String
}
