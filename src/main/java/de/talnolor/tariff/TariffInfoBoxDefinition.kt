package de.talnolor.tariff

import de.talnolor.model.Message
import de.talnolor.model.TariffGroup
import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/** One tariff info box of a [TariffInfoBoxGroupDefinition] and the link that opens its fares. */
@Serializable
data class TariffInfoBoxDefinition(val tariffInfoBox: TariffInfoBox, val link: ExternalLink? = null) {
    /** The shown part of the box. */
    val data: TariffInfoBox get() = tariffInfoBox

    /** The holder of the messages the box's header and footer lists show: the box itself. */
    val normalSpan: MessageHolder get() = tariffInfoBox
}

/**
 * The shown part of a tariff info box: its texts, the name of its icon (without the "nxt_" prefix
 * of the drawable), the stops its fare runs from and to, and its price texts; for the box view
 * also its info, date and validity texts and the tariff groups whose tickets it offers.
 */
@Serializable
data class TariffInfoBox(
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val iconName: String? = null,
    val from: String? = null,
    val to: String? = null,
    val price: String? = null,
    val priceLabel: String? = null,
    val priceFootnote: String? = null,
    override val messages: List<Message> = emptyList(),
    val info: String? = null,
    val date: String? = null,
    val validity: String? = null,
    val groups: List<TariffGroup?>? = null,
) : MessageHolder
