package de.talnolor.cloud.model

import kotlinx.serialization.Serializable

/**
 * A logout of the user that [userToken] stands for.
 */
@Serializable
class LogoutRequestData(val userToken: String?) : BaseRequestData() {
    var mobile: Boolean = false
    var clientName: String? = null
}
