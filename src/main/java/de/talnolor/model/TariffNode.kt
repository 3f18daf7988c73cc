package de.talnolor.model

import kotlinx.serialization.Serializable

/** A node of the tariff tree: the path prefix its entries share, its entries and its child nodes. */
@Serializable
data class TariffNode(
    val pathPrefix: String? = null,
    val entries: List<TariffNodeEntry> = listOf(),
    val children: List<TariffNode> = listOf(),
)

/** A product or relation of the tariff tree; the text indices point into the model's common texts. */
@Serializable
data class TariffNodeEntry(
    val path: String? = null,
    val key: String? = null,
    val titleTextIndex: Int? = null,
    val dateTime: TariffNodeDateTime? = null,
    val descriptionTextIndex: Int? = null,
    val label: TariffNodeLabel? = null,
    val infoTextIndex: Int? = null,
    val textLinks: TariffNodeTextLinks? = null,
    val price: TariffNodePrice? = null,
    val isProduct: Boolean = false,
)

/** Date as yyMMdd or yyyyMMdd, time as ddHHmmss. */
@Serializable
data class TariffNodeDateTime(val date: String? = null, val time: String? = null)

@Serializable
data class TariffNodeLabel(val text: String? = null)

@Serializable
data class TariffNodeTextLinks(
    val textIndices: List<Int> = listOf(),
    val primaryTextIndex: Int? = null,
    val secondaryTextIndex: Int? = null,
)

@Serializable
data class TariffNodePrice(val amount: Int? = null, val currency: String? = null)
