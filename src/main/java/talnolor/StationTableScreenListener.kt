package talnolor

import de.talnolor.tracking.Webbug

/**
 * Reports the board screen to the usage tracking each time it is shown.
 */
class StationTableScreenListener(private val fragment: StationTableFragment) : ScreenListener {
    override fun onScreenShown(screen: BaseFragment) {
        Webbug.trackScreen(fragment.requireActivity(), "stationboard-overview")
    }
}
