package talnolor

/**
 * One entry of a message list: a single message ([MessageItemPresenter]) or several messages shown
 * as one group ([MessageItemGroup]).
 */
sealed class MessageItem {
    abstract val displayMode: MessageDisplayMode

    /** The kind of the entry's message; [MessageType.UNDEFINED] for an entry without one. */
    open val type: MessageType
        get() = MessageType.UNDEFINED
}
