package de.talnolor.data.ticketing

/** What an entitlement is: a ticket, or a booking (see [EntitlementMeta.isBooking]). */
enum class EntitlementType {
    TICKET,
    BOOKING,
}
