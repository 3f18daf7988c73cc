/*
 * Menu entry, also offered on the more screen, that pushes a new dashboard screen with no tracking
 * key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.DashboardScreen

object Dashboard : StackNavigationAction(
    "nxt_dashboard",
    R.string.haf_nav_title_nextgen_Dashboard,
    R.drawable.nxt_menu_home,
    null
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = DashboardScreen()
}
