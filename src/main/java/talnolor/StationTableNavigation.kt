package talnolor

/**
 * Opens station boards.
 */
object StationTableNavigation {
    /**
     * Shows the board for [params] in [navigation]: [recycled] whether the station was taken
     * over from the screen before, [offline] whether it is asked for offline (the board is still
     * loaded from the server), [addToHistory] whether the request goes into the request history.
     */
    @JvmStatic
    fun show(navigation: MapContextHolder, params: StationRequestParams, recycled: Boolean, offline: Boolean, addToHistory: Boolean) {
        if (addToHistory) de.talnolor.data.history.History.add(params)
        navigation.showViewTransition(StationTableFragmentFactory.create(null, params, recycled, false), 7)
    }
}
