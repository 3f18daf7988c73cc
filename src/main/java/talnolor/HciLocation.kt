package talnolor

/**
 * The location a location holder starts with: [Default] stands for "no location chosen yet"
 * (see EmptyStateProvider, which starts each holder at it).
 */
sealed class HciLocation {
    object Default : HciLocation()
}
