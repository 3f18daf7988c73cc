package talnolor

import de.talnolor.maps.view.MapHintContainerView

/** Posted to the view by its connection listener: applies the connection state on the UI thread. */
class ConnectionStateUpdater(
    private val view: MapHintContainerView,
    private val connectionAvailable: Boolean
) : Runnable {
    override fun run() {
        view.updateOfflineHint(connectionAvailable)
    }
}
