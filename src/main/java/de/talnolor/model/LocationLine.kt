package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * A line or product that serves a location, with its signet icon and its messages.
 */
@Serializable
data class LocationLine(
    val name: String?,
    val type: String?,
    val product: Product,
    val icon: Icon2,
    override val messages: List<Message> = emptyList(),
    val direction: String? = null,
) : MessageHolder {
    /** The name of the line as its badge shows it. */
    val lineName: String?
        get() = name

    /** The colours of the line, taken from its icon. */
    val style: StyledLine
        get() = StyledLine(icon.foregroundColor, icon.backgroundColor, icon.borderColor)
}
