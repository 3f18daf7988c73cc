/*
 * Stack menu entry login with icon 0 and no key; each call to createScreen returns a new
 * LoginScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.LoginScreen

/**
 * Opens the [LoginScreen]
 */
object Login : StackNavigationAction(
    "login",
    R.string.haf_nav_title_login,
    0,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = LoginScreen()
}
