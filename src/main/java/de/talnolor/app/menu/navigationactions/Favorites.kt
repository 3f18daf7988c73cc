/*
 * Menu entry that pushes the history screen fragment onto the navigation stack under the favorites
 * tag and title.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.HistoryScreenFragment

object Favorites : StackNavigationAction(
    "favorites",
    R.string.haf_nav_title_favorites,
    R.drawable.haf_menu_favorites,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = HistoryScreenFragment()
}
