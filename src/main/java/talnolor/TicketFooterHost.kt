package talnolor

/** A ticket list that shows a footer text about its entitlements. */
interface TicketFooterHost
