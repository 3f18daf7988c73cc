package de.talnolor.tariff

import de.talnolor.model.Message

/** A fare category of a trip: its name, one entry per section and its messages. */
data class TariffFareGroup(val name: String?, val entries: ArrayList<TariffProductEntry>, val messages: List<Message>)

/** One section of a fare category and the link built from the section's own link. */
data class TariffProductEntry(val link: ExternalLink?, val result: TariffProductResult)

/** A fare section: its texts, the stops its price ranges start and end at, its price texts and its tickets. */
data class TariffProductResult(
    val messages: MutableList<Message>,
    val subtitle: String?,
    val note: String?,
    val fromName: String?,
    val toName: String?,
    val description: String?,
    val priceText: String?,
    val amountText: String?,
    val currencyText: String?,
    val title: String?,
    val tariffList: TariffList,
    val tariffGroups: List<de.talnolor.model.TariffGroup>?,
)
