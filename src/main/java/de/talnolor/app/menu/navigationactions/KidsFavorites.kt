/*
 * Kids app favorites entry that pushes the same take-me-there settings fragment as
 * EditTakeMeThere, under its own tag and title.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.TakeMeThereSettingsFragment

object KidsFavorites : StackNavigationAction(
    "kidsapp_favorites",
    R.string.haf_nav_title_kidsapp_favorites,
    R.drawable.haf_menu_favorites,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = TakeMeThereSettingsFragment()
}
