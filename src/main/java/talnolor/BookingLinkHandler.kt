package talnolor

import de.talnolor.app.menu.navigationactions.TicketShop

/**
 * Handles a universal link of the context "booking": it opens the app's ticket and booking
 * screens.
 */
object BookingLinkHandler {
    @JvmStatic
    fun handle(params: Map<String, String?>, navigator: MapContextHolder): Boolean {
        navigator.setStack(TicketShop)
        return true
    }
}
