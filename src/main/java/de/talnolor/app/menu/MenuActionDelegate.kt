package de.talnolor.app.menu

import android.content.Context

/**
 * Carries out the navigation that a menu entry asks for.
 */
interface MenuActionDelegate {
    fun performNavigation(context: Context, tag: String)
}
