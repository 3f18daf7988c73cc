package talnolor

import kotlinx.serialization.Serializable

/**
 * The cloud's answer to a logout; [status] 0 when no logout was sent or no answer came.
 */
@Serializable
class LogoutResponse(val status: Int)
