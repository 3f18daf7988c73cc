package talnolor

/** The state of the mobility map: whether the walk circles are shown, and its [groups] as the user set them. */
data class MobilityMapState(val walkCirclesEnabled: Boolean = false, val groups: List<MobilityMapGroup> = emptyList())
