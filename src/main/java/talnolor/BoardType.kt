package talnolor

import kotlinx.serialization.Serializable

/**
 * The kind of an HCI station board (`type` of a StationBoard request and result): the departures
 * from the station or the arrivals at it.
 */
@Serializable
enum class BoardType {
    DEP,
    ARR,
}
