package talnolor

import kotlinx.serialization.Serializable

/**
 * What a message container shows: the messages carrying one of its [tags] (all messages when it
 * names none), at most [maxMessages] of them, in its [displayMode].
 */
@Serializable
data class MessageHolderConfig(
    val tags: Set<String> = emptySet(),
    val displayMode: MessageDisplayMode = MessageDisplayMode.FULL,
    val maxMessages: Int = Int.MAX_VALUE,
)
