package talnolor

import kotlinx.serialization.Serializable

/**
 * A key and value set on the server.
 */
@Serializable
class Property(
    val key: String,
    val value: String = "",
)
