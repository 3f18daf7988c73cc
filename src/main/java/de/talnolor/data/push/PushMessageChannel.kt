package de.talnolor.data.push

import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/**
 * The messages of one abo as a message list shows them: the [abo] (null when the store has none
 * of that id) and its [messages]; [loading] while they are still being read.
 */
data class PushMessageChannel(
    val abo: PushAbo?,
    val messages: List<PushEvent>,
    val loading: Boolean = false,
)
