package de.talnolor.tariff

import de.talnolor.model.Message
import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/** One group of a [TariffList]: its name and the tickets offered in it. */
@Serializable
data class TariffGroup(
    val name: String?,
    val subtitle: String?,
    val tickets: List<TariffTicketLink>,
    val description: String?,
    override val messages: List<Message>,
) : MessageHolder

/** A ticket of a tariff group and the link that buys it. */
@Serializable
data class TariffTicketLink(val definition: TariffTicketDefinition?, var link: ExternalLink? = null) : MessageHolder {
    override var messages: List<Message> = emptyList()

    /** The ticket's own link (the one that buys it), kept when [link] is set to the offer's link. */
    var externalLink: ExternalLink? = null
}
