package de.talnolor.app.menu.actions

import de.talnolor.android.R
import talnolor.MenuAction

/**
 * The "Refresh" menu action of a screen; it runs the screen's refresh when selected.
 */
class RefreshMenuAction(priority: Int, private val refresh: Runnable) : MenuAction(R.id.refresh_menu_item) {

    init {
        titleResId = R.string.haf_action_refresh
        iconResId = R.drawable.haf_action_refresh
        this.priority = priority
    }

    override fun execute() {
        refresh.run()
    }
}
