package talnolor

/**
 * The kind of a message; icon messages are shown as icons and left out of message lists.
 */
enum class MessageType {
    UNDEFINED,
    ICON,
}
