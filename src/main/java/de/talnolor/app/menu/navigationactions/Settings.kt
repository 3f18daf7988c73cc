/*
 * Stack entry settings, also a MoreScreenAction, whose screen is a new LifecycleOwnerHolder; that
 * type must be a BaseFragment to override createScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.LifecycleOwnerHolder

/**
 * Opens the settings screen
 */
object Settings : StackNavigationAction(
    "settings",
    R.string.haf_nav_title_settings,
    R.drawable.haf_menu_settings,
    "settings"
), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): LifecycleOwnerHolder {
        return LifecycleOwnerHolder()
    }
}
