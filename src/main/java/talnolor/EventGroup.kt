package talnolor

import kotlinx.serialization.Serializable

/**
 * A group of events, with its icon ([stopIndex] into [CommonData.stopNames]).
 */
@Serializable
class EventGroup(
    val name: String,
    val description: String? = null,
    val stopIndex: Int = -1,
)
