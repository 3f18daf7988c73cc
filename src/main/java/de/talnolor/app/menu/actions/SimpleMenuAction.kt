package de.talnolor.app.menu.actions

import talnolor.MenuAction

/**
 * A menu action with a fixed title, icon and priority that runs the given action when selected.
 */
class SimpleMenuAction(
    itemId: Int,
    titleResId: Int,
    iconResId: Int,
    priority: Int,
    private val action: Runnable
) : MenuAction(itemId) {

    init {
        this.titleResId = titleResId
        this.iconResId = iconResId
        this.priority = priority
    }

    override fun execute() {
        action.run()
    }
}
