package talnolor

import android.view.MenuItem

/**
 * Brings a menu item that [MenuAction.addToMenu] created up to date with the enabled and visible
 * state of its action.
 */
class MenuItemUpdater(private val action: MenuAction, private val item: MenuItem) : Runnable {
    override fun run() {
        item.setEnabled(action.isEnabled)
        item.setVisible(action.isVisible)
    }
}
