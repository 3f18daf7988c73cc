package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.app.menu.NavigationActionProvider

/**
 * The trip planner on the map. [Builder] gathers what the planner starts with (the request
 * [Builder.params], the map request, the screen's [ScreenConfiguration] and the positioning mode)
 * and opens the planner's stack (tag "connection").
 */
interface MapPlannerLauncher {

    /** How the planner screen starts: with the connection overview shown, with the location info open. */
    class ScreenConfiguration {
        var showsInitialOverview: Boolean = false
            private set
        var opensLocInfo: Boolean = false
            private set

        fun setShowInitialOverview(show: Boolean) {
            showsInitialOverview = show
        }

        fun setOpenLocInfo(open: Boolean) {
            opensLocInfo = open
        }
    }

    class Builder @JvmOverloads constructor(val request: MapPlannerRequest? = null) {
        var params: ConnectionRequestParams? = null
        val screenConfiguration = ScreenConfiguration()

        /** Which end the device's position fills (100 start, 200 destination); 0 none. */
        var positioningMode: Int = 0
            private set

        fun setPositioningMode(mode: Int) {
            positioningMode = mode
        }

        /**
         * The planner's screen: the request form, which starts with [params] when given (the map
         * planner, MAP_PLANNER, is not in the app).
         */
        fun build(context: android.content.Context?): BaseFragment {
            params?.let { RequestParamsHolder.update(it) }
            return ConnectionRequestFragment.newInstance(MainConfig.SearchTrigger.MANUAL_ONLY, false, false)
        }

        /** Opens the planner's stack in [holder], when the app has one. */
        fun launch(holder: MapContextHolder) {
            val planner = NavigationActionProvider.getActionByTag("connection") as? MainStackAction ?: return
            holder.setStack(planner)
        }
    }
}
