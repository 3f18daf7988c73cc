/*
 * Stack entry departure with key stationboard, also a MoreScreenAction; createScreen returns a new
 * StationTableRequestFragment for both supertypes.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.StationTableRequestFragment

/**
 * Opens the [StationTableRequestFragment]
 */
object StationTable : StackNavigationAction(
    "departure",
    R.string.haf_nav_title_timetable,
    R.drawable.haf_menu_timetable,
    "stationboard"
), MoreScreenAction {
    override fun createScreen(activity: FragmentActivity) = StationTableRequestFragment()
}
