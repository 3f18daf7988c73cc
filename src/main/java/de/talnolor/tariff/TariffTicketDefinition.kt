package de.talnolor.tariff

import kotlinx.serialization.Serializable

/** The ticket behind a tariff link: its title and, for a ticket sold through EOS, the EOS ticket. */
@Serializable
data class TariffTicketDefinition(
    val tariffTicketTitle: String? = null,
    val eosTicket: EosTicket? = null,
)

/** A ticket sold through the EOS SDK; [checkAvailability] asks the SDK whether it is on sale now. */
@Serializable
data class EosTicket(val checkAvailability: Boolean)
