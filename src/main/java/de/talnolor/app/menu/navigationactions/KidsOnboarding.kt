/*
 * Kids app onboarding entry that reuses the planner title and icon and pushes a new host fragment
 * without arguments.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.HostFragment

object KidsOnboarding : StackNavigationAction(
    "kidsapp_onboarding",
    R.string.haf_nav_title_planner,
    R.drawable.haf_menu_planner,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment {
        return HostFragment()
    }
}
