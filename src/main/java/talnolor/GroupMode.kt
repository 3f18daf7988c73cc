package talnolor

import kotlinx.serialization.Serializable

/** How the server groups the journeys of a station board (`grpMode`); the app sends no grouping. */
@Serializable
enum class GroupMode {
    NONE,
}
