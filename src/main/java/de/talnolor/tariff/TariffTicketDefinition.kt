package de.talnolor.tariff

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import talnolor.TariffContent
import talnolor.TariffPriceRange

/**
 * The ticket behind a tariff link: its texts and price texts, the headline of its buy button ([isCustomLabel]
 * when that is the app's own text), its built content, the trip's reconstruction key for web view links, its
 * filter properties, the stretch of the trip its price covers, for a ticket sold through EOS, the EOS ticket, and the
 * name of its icon (without the "nxt_" prefix of the drawable).
 */
@Serializable
data class TariffTicketDefinition(
    val tariffTicketTitle: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val ticketDescription: String? = null,
    val priceText: String? = null,
    val currencyText: String? = null,
    val amountText: String? = null,
    val headline: String? = null,
    @Transient val content: TariffContent? = null,
    val reconstructionKey: String? = null,
    val eosTicket: EosTicket? = null,
    val isCustomLabel: Boolean = false,
    val extras: Map<String, List<String>> = emptyMap(),
    var priceInfo: TariffPriceRange? = null,
    val iconName: String? = null,
)

/** A ticket sold through the EOS SDK; [checkAvailability] asks the SDK whether it is on sale now. */
@Serializable
data class EosTicket(val checkAvailability: Boolean)
