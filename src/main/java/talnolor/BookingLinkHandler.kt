package talnolor

/**
 * Handles a universal link of the context "booking": it opens the ticket shop of the link's
 * provider, which gets the link's parameters.
 */
object BookingLinkHandler {
    @JvmStatic
    fun handle(params: HashMap<String, String>, navigator: MapContextHolder): Boolean =
        TicketingNavigationHandler.handleTicketingRequest(params, navigator)
}
