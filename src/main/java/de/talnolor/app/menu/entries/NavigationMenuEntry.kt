package de.talnolor.app.menu.entries

import de.talnolor.app.menu.NavigationAction

/**
 * An entry of a navigation menu: the action it runs, shown with the action's title and icon under
 * the action's tag.
 */
data class NavigationMenuEntry(val action: NavigationAction) {
    val tag: String get() = action.tag
}
