package talnolor

/**
 * Where the network-map overview shows download errors: its [state], the overview screen.
 */
class NetworkOverviewErrorState(val state: NetworkOverviewScreen)
