package de.talnolor.tariff

import de.talnolor.model.Message
import de.talnolor.model.TariffGroup
import talnolor.MessageHolder
import kotlinx.serialization.Serializable

/** One tariff info box of a [TariffInfoBoxGroupDefinition], with the link that buys its tickets. */
@Serializable
data class TariffInfoBoxDefinition(val tariffInfoBox: TariffInfoBox, val externalLink: ExternalLink? = null) {
    /** The shown part of the box. */
    val data: TariffInfoBox get() = tariffInfoBox

    /** The holder of the messages the box's header and footer lists show: the box itself. */
    val normalSpan: MessageHolder get() = tariffInfoBox
}

/**
 * The shown part of a tariff info box: its title, info, date and validity texts, the tariff groups
 * whose tickets it offers and its messages.
 */
@Serializable
class TariffInfoBox(
    val title: String? = null,
    val info: String? = null,
    val date: String? = null,
    val validity: String? = null,
    val groups: List<TariffGroup?>? = null,
    override val messages: List<Message> = emptyList(),
) : MessageHolder
