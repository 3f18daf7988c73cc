package talnolor

import de.talnolor.tariff.EosTicket

/** Asks the EOS SDK whether [ticket] is on sale. */
data class TicketAvailabilityRequest(val ticket: EosTicket)
