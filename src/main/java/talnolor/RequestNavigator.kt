package talnolor

import de.talnolor.utils.AppUtils

/**
 * Opens a station board asked for from outside the board screens (a link): with [RequestNavigator.navigate]'s
 * request flag the board of the parameters is shown at once; otherwise the board's request screen,
 * already shown by its stack, stays for the user to start the search.
 */
object RequestNavigator {
    @JvmStatic
    fun navigate(navigation: MapContextHolder, params: StationRequestParams, request: Boolean, offline: Boolean, addToHistory: Boolean) {
        if (!request) return
        AppUtils.runOnUiThread { StationTableNavigation.show(navigation, params, false, offline, addToHistory) }
    }
}
