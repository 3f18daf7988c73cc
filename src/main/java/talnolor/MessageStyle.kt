package talnolor

/**
 * The presentation style of a message, serialized as "messageStyleType".
 */
enum class MessageStyle {
    UNKNOWN,
}
