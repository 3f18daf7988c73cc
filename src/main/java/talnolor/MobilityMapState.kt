package talnolor

/** The state of the mobility map: whether the walk circles are shown. */
data class MobilityMapState(val walkCirclesEnabled: Boolean = false)
