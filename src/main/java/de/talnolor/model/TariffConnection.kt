package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * The tariff of a connection or location: its total price, its links (main, external, help,
 * overview and sticky action), the fare categories and fare sets ([groups]), the request data
 * ([reference]) and decoded tariff data ([model]) used to build tickets, and whether all links are
 * shown and whether it is a reload.
 */
@Serializable
data class TariffConnection(
    override val messages: List<Message>,
    val price: TariffPrice?,
    val mainLink: TariffLinkModel?,
    val externalLink: TariffLinkModel?,
    val helpLink: TariffLinkModel?,
    val overviewActionLink: TariffLinkModel?,
    val stickyActionLink: TariffLinkModel?,
    val categories: List<TariffCategory>,
    val groups: List<TariffGroup>,
    val reference: String?,
    val properties: List<TariffProperty>,
    val model: TariffModel?,
    val singleTicket: TariffOffer?,
    val isShowAllLinks: Boolean,
    val isReload: Boolean,
) : MessageHolder
