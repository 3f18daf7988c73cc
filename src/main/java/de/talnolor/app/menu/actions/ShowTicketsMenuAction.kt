/*
 * Adds a menu entry that opens purchased tickets. Executing it starts a coroutine in the
 * activity's lifecycle scope and asks the ticketing connector for the valid tickets. One ticket is
 * shown directly; otherwise a tickets screen opens, with a fallback to the plain list if that
 * screen throws.
 */
package de.talnolor.app.menu.actions

import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.ticketing.TicketEosConnector
import talnolor.BaseActivity
import talnolor.MenuAction
import talnolor.ServiceRegistry
import kotlinx.coroutines.launch

class ShowTicketsMenuAction(private val activity: BaseActivity) : MenuAction(R.string.haf_action_tickets) {

    init {
        titleResId = R.string.haf_action_tickets
        iconResId = R.drawable.haf_action_ticket_valid
    }

    override fun getItemId(): Int {
        return R.id.tickets_menu_item
    }

    override fun execute() {
        activity.lifecycleScope.launch {
            // With no connector registered, the action ends silently and shows nothing.
            val connector = ticketConnector ?: return@launch
            val validTickets = connector.getValidTicketsList(activity)
            // Exactly one valid ticket opens that ticket; zero or two or more lead to the tickets
            // screen.
            if (validTickets.size == 1) {
                connector.showPurchasedTicket(activity, validTickets[0])
            } else {
                showTickets(connector)
            }
        }
    }

    // Falls back to the plain ticket list if the tickets screen cannot be shown
    private fun showTickets(connector: TicketEosConnector) {
        try {
            connector.showTicketsScreen(activity, 5)
        } catch (e: Exception) {
            e.printStackTrace()
            connector.showTicketListScreen(activity, false)
        }
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun getTooltipKey(): String {
        return activity.getString(R.string.haf_tooltip_ticketbutton_key)
    }

    companion object {
        /**
         * Looked up once, when the companion is initialized, and shared by every instance; a null
         * result makes execute a no-op.
         */
        private val ticketConnector = ServiceRegistry.get(TicketEosConnector::class.java)
    }
}
