/*
 * Defines the ticket shop menu entry as a stack navigation action, whose screen comes from the
 * config's base URL through the ticket web screen factory.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.ticketing.web.TicketWebFactory
import talnolor.BaseFragment

/**
 * Opens the ticket web shop (TICKETING_BASE_URL) in a [TicketWebFactory].
 */
object TicketShop : StackNavigationAction(
    "ticket_shop",
    R.string.haf_nav_title_ticket_shop,
    R.drawable.haf_menu_tickets,
    "ticket_shop"
) {
    /**
     * Reads MainConfig.instance.baseUrl on every call rather than once, so the screen gets the
     * current value; the other three createSimple arguments are null.
     */
    override fun createScreen(activity: FragmentActivity): BaseFragment =
        TicketWebFactory.TicketWebScreenFactory.createSimple(MainConfig.instance.baseUrl, null, null, null)
}
