/*
 * Stack menu entry more; createScreen builds a new MoreScreenFragment through its Factory, passing
 * MoreScreenFragment.FACTORY as the argument.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.MoreScreenFragment

/**
 * Opens the [MoreScreenFragment]
 */
object More : StackNavigationAction(
    "more",
    R.string.haf_nav_title_more,
    R.drawable.haf_menu_more,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = MoreScreenFragment.Factory.newInstance(MoreScreenFragment.FACTORY)
}
