/*
 * Stack menu entry nxt_demo with no key; each time its screen is needed, createScreen builds a new
 * MapFragment.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.MapFragment

/**
 * Opens the [MapFragment]
 */
object NextGenDemo : StackNavigationAction(
    "nxt_demo",
    R.string.haf_nav_title_nextgen,
    R.drawable.haf_menu_home_inactive,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment {
        return MapFragment()
    }
}
