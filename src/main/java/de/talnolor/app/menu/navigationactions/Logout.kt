/*
 * Menu entry that runs directly instead of opening a stack: execute shows a LogoutDialog that
 * neither the back key nor a touch outside can dismiss.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import talnolor.LogoutDialog

/**
 * Opens the [LogoutDialog]
 */
object Logout : DefaultNavigationAction(
    "logout",
    R.string.haf_nav_title_logout
) {
    override fun execute(activity: Activity) {
        LogoutDialog(activity).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }
}
