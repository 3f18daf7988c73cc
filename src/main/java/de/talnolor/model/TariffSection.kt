package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * A section of a tariff category, offering the fare sets ([tariffGroups]) that apply to it.
 */
@Serializable
data class TariffSection(
    override val messages: List<Message>,
    val tariffGroups: List<TariffGroup>?,
    val title: String?,
    val link: TariffLinkModel?,
    val subtitle: String?,
    val note: String?,
    val description: String?,
    val price: TariffPrice?,
    val primaryRange: TariffRange,
    val secondaryRange: TariffRange,
) : MessageHolder
