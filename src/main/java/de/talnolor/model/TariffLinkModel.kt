package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * External content of a message, location or tariff: the main link ([product]), alternative
 * links, and how the link is labelled and shown.
 */
@Serializable
data class TariffLinkModel(
    val product: TariffProduct?,
    val alternativeContent: List<TariffProduct> = emptyList(),
    val label: String? = null,
    val iconName: String? = null,
    val locationName: String? = null,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
)
