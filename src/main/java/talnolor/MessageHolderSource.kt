package talnolor

import de.talnolor.model.Message

/**
 * A result that holds messages of its own and items that each hold messages, such as a board and
 * its entries.
 */
interface MessageHolderSource {
    fun getMessageHolders(): List<MessageHolder>
    fun getMessageList(): List<Message>
}
