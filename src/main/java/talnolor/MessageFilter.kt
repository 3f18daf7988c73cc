package talnolor

import de.talnolor.model.Message

/**
 * Picks and orders the messages of a [MessageHolder] for one container [config]: the messages
 * with a matching tag, by their sort value (stable, so equal values keep the server's order),
 * at most the configured number. Icon messages keep the icon display mode; a message with child
 * messages becomes a group of them; a combining container folds several messages into one group.
 */
class MessageFilter(private val config: MessageHolderConfig) {

    fun filter(holder: MessageHolder): List<MessageItem> {
        val messages = holder.messages
            .filter { config.tags.isEmpty() || it.tags.any(config.tags::contains) }
            .sortedBy { it.score }
            .take(config.maxMessages)
        if (config.displayMode == MessageDisplayMode.COMBINED && messages.size > 1) {
            return listOf(MessageItemGroup(null, messages.map(::presenter)))
        }
        return messages.map { message ->
            if (message.childMessages.isNotEmpty()) {
                MessageItemGroup(message, message.childMessages.map(::presenter))
            } else {
                presenter(message)
            }
        }
    }

    private fun presenter(message: Message) = MessageItemPresenter(
        message,
        if (message.type == MessageType.ICON) MessageDisplayMode.ICON else config.displayMode
    )
}
