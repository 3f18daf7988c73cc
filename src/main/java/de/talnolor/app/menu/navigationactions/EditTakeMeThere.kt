/*
 * Menu entry that pushes a new take-me-there settings fragment. KidsFavorites uses the same
 * fragment under its own tag and title.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.TakeMeThereSettingsFragment

object EditTakeMeThere : StackNavigationAction(
    "editTakeMe",
    R.string.haf_nav_title_edit_take_me,
    R.drawable.haf_menu_favorites,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = TakeMeThereSettingsFragment()
}
