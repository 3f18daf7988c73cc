package de.talnolor.cloud.model

import kotlinx.serialization.Serializable

/**
 * How the cloud judges a login; [talnolor.CloudValidResult.statusCode] maps it to the app's status
 * codes.
 */
@Serializable
enum class ValidType {
    TRUE,
    FALSE,
    WARNING,
    PASSWORD_EXPIRED,
    SOFTWARE_EXPIRED,
    LOGIN_LIMIT_REACHED,
}
