package talnolor

/**
 * Builds the screen that shows a station board for board parameters.
 *
 * The overview screen with its tabs ([StationTableFragment]) is not in the build yet; until it is,
 * the board's list of the first tab asked for ([ResultListFragment]) is the screen.
 */
object StationTableFragmentFactory {
    /**
     * The board screen for [params]: [tabs] names the tabs (departures and arrivals when null)
     * and the one shown, [recycled] whether the station comes from an earlier screen, [embedded]
     * whether the board is shown inside another screen.
     */
    @JvmStatic
    fun create(tabs: LocationOverviewTabs?, params: StationRequestParams, recycled: Boolean, embedded: Boolean): BaseFragment {
        val selected = tabs?.selectedTab ?: if (params.isDeparture) OverviewTab.DEPARTURE else OverviewTab.ARRIVAL
        return ResultListFragment.from(selected != OverviewTab.ARRIVAL, false, false, params, embedded)
    }
}
