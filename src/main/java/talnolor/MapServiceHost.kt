package talnolor

/**
 * Receives the navigation session of the bound [NavigationService] once [MapServiceConnector]
 * has connected to it.
 */
interface MapServiceHost {
    fun onServiceConnected(controller: NavigationSession)
}
