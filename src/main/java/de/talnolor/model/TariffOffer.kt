package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A ticket that can be bought for a fare, with its price, its shop link and link [label], whether
 * it is a default ticket, and its filter properties ([extras]).
 */
@Serializable
data class TariffOffer(
    val name: String?,
    val subtitle: String?,
    val price: TariffPrice?,
    val link: TariffLinkModel?,
    val description: String?,
    val label: String?,
    val isDefault: Boolean,
    val extras: Map<String, List<String>>,
)
