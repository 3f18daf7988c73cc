package talnolor

import kotlinx.serialization.Serializable

/**
 * How a message container shows its messages: in full (head and text), as one short clickable
 * line, folded together into one clickable group entry, or only as the message's icon.
 */
@Serializable
enum class MessageDisplayMode {
    FULL,
    SHORT,
    COMBINED,
    ICON,
}
