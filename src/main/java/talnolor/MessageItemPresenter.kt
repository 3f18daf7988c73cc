package talnolor

import de.talnolor.model.Message

/**
 * A single [message] of a list, shown in the given [displayMode].
 */
data class MessageItemPresenter(
    val message: Message,
    override val displayMode: MessageDisplayMode,
) : MessageItem() {
    override val type: MessageType
        get() = message.type

    fun head(): String? = message.head

    /**
     * The lead text, or the full text for messages without a lead.
     */
    fun lead(): String? = message.lead ?: message.text
}
