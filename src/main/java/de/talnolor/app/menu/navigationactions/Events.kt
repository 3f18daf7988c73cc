/*
 * Menu entry, also on the more screen, that pushes a new events screen tracked under "events".
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.EventsScreen

object Events : StackNavigationAction(
    "events",
    R.string.haf_nav_title_events,
    R.drawable.haf_menu_event,
    "events"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = EventsScreen()
}
