package talnolor

import kotlinx.serialization.Serializable

/**
 * The server's note on the client version, with a [message] and a [url] to show the user.
 */
@Serializable
class VersionInfo(
    val type: VersionInfoType,
    val message: String? = null,
    val url: String? = null,
)
