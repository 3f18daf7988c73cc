/*
 * Menu entry with the emergency item id, title, icon and tooltip key; selecting it only runs the
 * given Runnable.
 */
package de.talnolor.app.menu.actions

import de.talnolor.android.R
import talnolor.MenuAction

/** Menu entry that opens the emergency contacts through [listener]. */
class ShowEmergencyMenuAction(private val listener: Runnable) : MenuAction(R.id.emergency_menu_item) {
    init {
        titleResId = R.string.haf_action_emergency
        iconResId = R.drawable.haf_menu_settings
    }

    override fun execute() = listener.run()

    override fun getTooltipKey(): String = "tooltip_emergencybutton"
}
