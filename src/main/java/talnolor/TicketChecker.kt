package talnolor

import android.content.Context
import de.talnolor.ticketing.TicketEosConnector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Watches the customer's valid tickets through the EOS SDK, if the build has it.
 */
class TicketChecker(val context: Context) {
    val connector: TicketEosConnector? = ServiceRegistry.get(TicketEosConnector::class.java)

    /** The valid tickets, now and then every 30 seconds while collected. */
    val validTickets: Flow<List<*>> = flow { ActiveTicketsCollector(this@TicketChecker).collect(this) }
}
