package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.MessageHolder

/**
 * A fare of a fare set, with the tickets ([offers]) it is sold as and the price ranges shown
 * before and after it.
 */
@Serializable
data class TariffItem(
    override val messages: List<Message>,
    val name: String?,
    val subtitle: String?,
    val description: String?,
    val iconLabel: String?,
    val offers: List<TariffOffer>,
    val price: TariffPrice?,
    val link: TariffLinkModel?,
    val infoLink: TariffLinkModel?,
    val extras: Map<String, List<String>>,
    val isActive: Boolean,
    val range: TariffRange,
    val secondaryRange: TariffRange,
) : MessageHolder
