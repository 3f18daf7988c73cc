package talnolor

import kotlinx.serialization.Serializable

/**
 * How grave a message is. It picks the look of the message's box and icon (see
 * MessagePresenterUtils); a message without a severity is shown as a [WARNING].
 */
@Serializable
enum class MessageSeverity {
    ERROR,
    INFO,
    WARNING,
    ATTRIBUTE,
    SUCCESS,
}
