package de.talnolor.cloud.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A login with user name and password, sent from a mobile client named [clientName].
 */
@Serializable
class LoginRequestData(val username: String, val password: String) : BaseRequestData() {
    @SerialName("mobile")
    var isMobile: Boolean = false
    var clientName: String? = null
}
