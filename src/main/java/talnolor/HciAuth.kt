package talnolor

import kotlinx.serialization.Serializable

/**
 * The authentication block of a request batch.
 */
@Serializable
class HciAuth(
    val type: AuthType,
    val aid: String? = null,
    val pin: String? = null,
    val password: String? = null,
    val token: String? = null,
)
