package talnolor

import kotlinx.serialization.Serializable

/** The order of the journeys of a station board (`sort`): by their planned time at the station. */
@Serializable
enum class SortType {
    PT,
}
