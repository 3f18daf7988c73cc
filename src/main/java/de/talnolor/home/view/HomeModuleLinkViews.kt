package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import de.talnolor.app.menu.MainNavigationHandler

/** The customer link module: a link to the customer service. */
class HomeModuleCustomerLinkView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : HomeModuleView(context, attrs, defStyleAttr)

/** The ticket links module: a row for each configured ticket link (`haf_ticketlink_items`). */
class HomeModuleTicketLinkListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : HomeModuleView(context, attrs, defStyleAttr) {
    @JvmField
    var fragment: FragmentActivity? = null
}

/** The shortcuts module. */
class HomeModuleShortcutsView(context: Context) : HomeModuleView(context) {
    @JvmField
    var navigationHandler: MainNavigationHandler? = null
}

/** The tickets module (EOS ticketing). */
class HomeModuleEosTicketsView(context: Context) : HomeModuleView(context)
