package talnolor

import de.talnolor.model.Message

/**
 * Several messages shown as one entry: the children of a parent [message], or the messages of a
 * container that combines them (then [message] is null and the entry names their count).
 */
data class MessageItemGroup(
    val message: Message?,
    val items: List<MessageItemPresenter>,
) : MessageItem() {
    override val displayMode: MessageDisplayMode
        get() = MessageDisplayMode.COMBINED

    override val type: MessageType
        get() = message?.type ?: MessageType.UNDEFINED
}
