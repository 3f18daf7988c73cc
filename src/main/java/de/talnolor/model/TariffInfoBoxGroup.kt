/*
 * Holds a caption, messages and tariff sections as a serializable MessageGroup, with every field
 * optional and defaulting to null or empty.
 */
package de.talnolor.model

import talnolor.MessageGroup
import talnolor.MessageHolder
import kotlinx.serialization.Serializable

/**
 * A group of tariff info boxes.
 */
@Serializable
public data class TariffInfoBoxGroup(
    override val messages: List<Message> = emptyList(),
    val caption: String? = null,
    val tariffInfoBoxList: List<TariffSection> = emptyList(),
) : MessageGroup {
    /**
     * Returns the same list as message holders, which compiles only because TariffSection is a
     * subtype of MessageHolder.
     */
    override fun getTariffInfoBoxes(): List<MessageHolder> = tariffInfoBoxList
}
