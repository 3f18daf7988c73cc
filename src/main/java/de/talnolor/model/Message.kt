/*
 * Holds one displayable message as an immutable value that kotlinx.serialization can encode and
 * decode. Every property has a default, so a message can be built or decoded with only some fields
 * set. Messages nest through childMessages. The nested Builder collects the same fields as mutable
 * properties and creates the Message in a single build call.
 */
package de.talnolor.model

import talnolor.MessageSeverity
import talnolor.MessageStyle
import talnolor.MessageType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The textColor default is computed from color: a message with color c and no explicit textColor
 * gets ColorPair(c, null), and with no color it stays null.
 */
@Serializable
data class Message(
        val head: String? = null,

        val lead: String? = null,

        val text: String? = null,

        val iconName: String? = null,

        val priority: Int = -1,

        val color: Color? = null,

        val textColor: ColorPair? = color?.let { ColorPair(it, null) },

        val isVolatile: Boolean = false,

        val startStopIndex: Int = -1,
        val endStopIndex: Int = -1,

        val tags: Set<String> = emptySet(),

        /**
         * serialized as "sort"
         */
        @SerialName("sort")
        val score: Int = 0,

        /**
         * serialized as "messageStyleType"
         */
        @SerialName("messageStyleType")
        val messageStyle: MessageStyle = MessageStyle.UNKNOWN,

        val externalContent: TariffLinkModel? = null,

        val isExternalContentOnly: Boolean = false,

        val image: Icon2? = null,

        /**
         * serialized as "messageType"
         */
        @SerialName("messageType")
        val type: MessageType = MessageType.UNDEFINED,

        val code: String? = null,

        val childMessages: List<Message> = listOf(),

        /**
         * How grave the message is; null for a message that names none (shown as a warning).
         */
        val severity: MessageSeverity? = null
) {

    // The defaults match the constructor's, so an untouched Builder().build() equals Message().
    class Builder {
        var head: String? = null

        var lead: String? = null

        var text: String? = null

        var iconName: String? = null

        var priority: Int = -1

        var color: Color? = null

        var isVolatile: Boolean = false

        var startStopIndex: Int = -1

        var endStopIndex: Int = -1

        /**
         * Because tags is a val, callers add to this set instead of replacing it, and
         * LinkedHashSet keeps the insertion order.
         */
        val tags: LinkedHashSet<String> = LinkedHashSet()

        var score: Int = 0

        var messageStyle: MessageStyle = MessageStyle.UNKNOWN

        var externalContent: TariffLinkModel? = null

        var isExternalContentOnly: Boolean = false

        var image: Icon2? = null

        var type: MessageType = MessageType.UNDEFINED

        var code: String? = null

        var childMessages: List<Message> = listOf()

        var severity: MessageSeverity? = null

        /**
         * Arguments are positional, so adding or reordering a Message property means updating this
         * call in the same order.
         */
        fun build(): Message = Message(head, lead, text, iconName, priority, color, null, isVolatile, startStopIndex, endStopIndex, tags, score, messageStyle, externalContent, isExternalContentOnly, image, type, code, childMessages, severity)
    }
}
