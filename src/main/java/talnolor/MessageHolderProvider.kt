package talnolor

import de.talnolor.model.Message

/** A message holder made of other holders: its own [messages] and those of its [holders]. */
interface MessageHolderProvider : MessageHolder {
    fun holders(): List<MessageHolder>
    fun messages(): List<Message>

    override val messages: List<Message>
        get() = messages() + holders().flatMap { it.messages }
}
