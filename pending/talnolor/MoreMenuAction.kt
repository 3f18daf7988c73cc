/*
 * Handles a more-menu item by running the action registered for its navigation item.
 */
package talnolor

import de.talnolor.app.menu.MoreMenuManager

class MoreMenuAction(
    val fragment: MoreMenuFragment,
    val menuItem: MoreMenuItem
) : () -> Unit {

    override fun invoke() {
        // An item with no registered action does nothing; one whose action builds a screen shows
        // it, otherwise the action executes directly.
        MoreMenuManager.getAction(menuItem.navigationItem)?.let { menuAction ->
            val screen = menuAction.createScreen(fragment.requireActivity())
            if (screen != null) {
                CommonUtils.getNavigator(fragment).showScreen(screen, 7)
            } else {
                menuAction.execute(fragment.requireActivity())
            }
        }
    }
}
