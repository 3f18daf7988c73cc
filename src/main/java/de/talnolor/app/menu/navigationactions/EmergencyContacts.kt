/*
 * Menu entry that pushes the emergency contacts screen onto the navigation stack, using the
 * settings icon and no tracking key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BaseFragment
import talnolor.EmergencyContactsScreen

object EmergencyContacts : StackNavigationAction(
    "emergency_contacts",
    R.string.haf_nav_title_helpers,
    R.drawable.haf_menu_settings,
    null
) {
    override fun createScreen(activity: FragmentActivity): BaseFragment = EmergencyContactsScreen()
}
