package de.talnolor.app.menu

import android.app.Activity
import android.content.Context

/**
 * Runs the navigation action of a menu tag on the activity that shows the menu.
 */
class MainNavigationHandler(private val activity: Activity) : MenuActionDelegate {
    override fun performNavigation(context: Context, tag: String) {
        NavigationActionProvider.getActionByTag(tag)?.execute(activity)
    }
}
