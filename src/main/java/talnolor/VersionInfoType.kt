package talnolor

import kotlinx.serialization.Serializable

/**
 * The server's verdict on the client version: fine, outdated, or not known to it.
 */
@Serializable
enum class VersionInfoType {
    Ok,
    Warning,
    Unknown
}
