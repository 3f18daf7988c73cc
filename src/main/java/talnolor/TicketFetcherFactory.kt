package talnolor

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.TicketEosConnector

/**
 * Shows a purchased ticket through the EOS SDK, if the build has it.
 */
class TicketFetcherFactory {
    private val connector: TicketEosConnector? by lazy { ServiceRegistry.get(TicketEosConnector::class.java) }

    /**
     * Shows the ticket [ticketId] when it is among the customer's valid tickets, else the list of
     * the customer's tickets (expired ones included). Returns false when no ticket SDK is present
     * or [activity] cannot host its screens.
     */
    suspend fun show(activity: Activity, ticketId: String): Boolean {
        val connector = connector ?: return false
        val host = activity as? FragmentActivity ?: return false
        val valid = connector.getValidTicketsList(activity)
        if (ticketId in valid) {
            connector.showPurchasedTicket(host, ticketId)
        } else {
            connector.showTicketListScreen(host, true)
        }
        return true
    }
}
