package de.talnolor.cloud.model

import kotlinx.serialization.Serializable
import talnolor.LogoutResponse

/**
 * The JSON the cloud answers a [CloudRequest] with: the response to the login or to the logout.
 */
@Serializable
class CloudResult(
    val loginResp: LoginResponse? = null,
    val logoutResp: LogoutResponse? = null,
)
