package talnolor

import android.os.Bundle

/**
 * Builds the screen that shows a station's board ([StationTableFragment]) for board parameters.
 */
object StationTableFragmentFactory {
    const val ARG_PARAMS = "StationTableFragmentFactory.params"
    const val ARG_EMBEDDED = "StationTableFragmentFactory.embedded"
    const val ARG_RECYCLED = "StationTableFragmentFactory.recycled"
    const val ARG_COUNTDOWN = "StationTableFragmentFactory.countdown"
    const val ARG_GROUPED = "StationTableFragmentFactory.grouped"

    /**
     * The board screen for [params]: [tabs] names the tabs and the one shown (departures and
     * arrivals, opening on the kind [params] ask for, when null), [recycled] whether the station
     * was taken over from the screen before, [embedded] whether the board is shown inside
     * another screen; [countdown] and [grouped], when given, set the board's switches.
     */
    @JvmStatic
    fun create(tabs: LocationOverviewTabs?, params: StationRequestParams, recycled: Boolean, embedded: Boolean, countdown: Boolean? = null, grouped: Boolean? = null): BaseFragment =
        StationTableFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "ARG_TABS",
                    tabs ?: LocationOverviewTabs(
                        listOf(OverviewTab.DEPARTURE, OverviewTab.ARRIVAL),
                        if (params.isDeparture) OverviewTab.DEPARTURE else OverviewTab.ARRIVAL,
                    ),
                )
                putString("ARGS_TRM_NAME", ScreenType.DEPARTURE_REQUEST.name)
                putString(ARG_PARAMS, params.toRequestString(0))
                putBoolean(ARG_EMBEDDED, embedded)
                putBoolean(ARG_RECYCLED, recycled)
                countdown?.let { putBoolean(ARG_COUNTDOWN, it) }
                grouped?.let { putBoolean(ARG_GROUPED, it) }
            }
        }
}
