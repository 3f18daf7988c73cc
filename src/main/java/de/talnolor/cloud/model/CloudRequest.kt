package de.talnolor.cloud.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The JSON the app posts in the form field `cloudInterface`: a login or a logout. [isZipable] tells
 * whether the request may be sent gzipped (when the config `URL_CLOUD_GZIP_STATE` asks for it).
 */
@Serializable
class CloudRequest(
    val loginReq: LoginRequestData? = null,
    val logoutReq: LogoutRequestData? = null,
    @Transient val isZipable: Boolean = true,
)
