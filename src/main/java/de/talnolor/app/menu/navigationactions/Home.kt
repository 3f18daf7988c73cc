/*
 * Menu entry that pushes a new home screen onto the navigation stack, tracked under "homescreen".
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.HomeScreen

object Home : StackNavigationAction(
    "home",
    R.string.haf_nav_title_home,
    R.drawable.haf_menu_home,
    "homescreen"
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = HomeScreen()
}
