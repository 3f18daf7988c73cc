package talnolor

import kotlinx.serialization.Serializable

/** The orders a list of connections can be sorted in. */
@Serializable
enum class ConnectionSortType { TIME_DEPARTURE, TIME_ARRIVAL, DURATION, COMFORT }
