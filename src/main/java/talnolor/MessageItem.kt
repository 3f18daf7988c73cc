package talnolor

/**
 * One entry of a message list: a single message ([MessageItemPresenter]) or several messages shown
 * as one group ([MessageItemGroup]).
 */
sealed class MessageItem {
    abstract val displayMode: MessageDisplayMode

    /** The kind of the entry's message; a group without a message of its own is UNDEFINED. */
    val type: MessageType
        get() = when (this) {
            is MessageItemPresenter -> message.type
            is MessageItemGroup -> message?.type ?: MessageType.UNDEFINED
        }

    /** The full text of the entry's message; null for a group without a message of its own. */
    val text: String?
        get() = when (this) {
            is MessageItemPresenter -> message.text
            is MessageItemGroup -> message?.text
        }
}
