/*
 * Opens the trip planner in the navigation stack. createScreen first adds an action function to
 * the shared session holder. It then builds the planner from a fresh request using the holder's
 * request parameters.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.ActionFunction
import talnolor.AppConfig
import talnolor.BaseFragment
import talnolor.MapPlannerLauncher
import talnolor.MapPlannerRequest
import talnolor.Session

object ConnectionSearch : StackNavigationAction(
    "connection",
    R.string.haf_nav_title_planner,
    R.drawable.haf_menu_planner,
    if (AppConfig.instance.getBoolean("MAP_PLANNER", false)) "mapplanner" else "tripplanner"
) {

    override fun createScreen(activity: FragmentActivity): BaseFragment {
        val holder = Session.holder
        holder.add(ActionFunction(0))
        val initialRequest = MapPlannerRequest()
        return MapPlannerLauncher.Builder(initialRequest).apply {
            params = holder.requestParams
        }.build(null) as BaseFragment
    }
}
