package de.talnolor.utils

import de.talnolor.model.Message
import talnolor.MessageFilter
import talnolor.MessageHolder
import talnolor.MessageDisplayMode
import talnolor.MessageItem

/** The messages that [filter] picks from these; none without a filter. */
fun List<Message>.filterOrEmpty(filter: MessageFilter?): List<MessageItem> {
    val messages = this
    return filter?.filter(object : MessageHolder {
        override val messages: List<Message> = messages
    }) ?: emptyList()
}

/** The display modes that show a message in less than full: one short line, a folded group entry or only an icon. */
@JvmField
val compactDisplayModes: List<MessageDisplayMode> = MessageDisplayMode.entries.filter { it != MessageDisplayMode.FULL }
