/*
 * Planner entry for the kids app that reuses the planner title and icon but pushes a dial request
 * screen, with no tracking key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.DialRequestScreen

object KidsConnection : StackNavigationAction(
    "kidsapp_connection",
    R.string.haf_nav_title_planner,
    R.drawable.haf_menu_planner,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = DialRequestScreen()
}
