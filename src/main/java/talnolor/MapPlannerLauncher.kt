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

        /** A builder without a map request whose device position fills the end given by [positioningMode]. */
        constructor(positioningMode: Int) : this(null) {
            this.positioningMode = positioningMode
        }

        /**
         * The planner's screen: the request form, which starts with [params] when given and starts
         * its search at once when the configuration shows the overview (the map planner,
         * MAP_PLANNER, is not in the app).
         */
        fun build(context: android.content.Context?): BaseFragment {
            params?.let { RequestParamsHolder.update(it) }
            val trigger = if (screenConfiguration.showsInitialOverview) MainConfig.SearchTrigger.AUTOMATIC_START else MainConfig.SearchTrigger.MANUAL_ONLY
            return ConnectionRequestFragment.newInstance(trigger, false, false)
        }

        /** Shows the planner's screen as the new start of its stack in [holder], when the app has the stack. */
        fun launch(holder: MapContextHolder) {
            val planner = NavigationActionProvider.getActionByTag("connection") as? MainStackAction ?: return
            holder.showView(build(null), planner, 12)
        }
    }
}
