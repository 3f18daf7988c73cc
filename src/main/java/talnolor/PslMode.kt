package talnolor

import kotlinx.serialization.Serializable

/** Whether a station board lists the stops each journey passes next (`pslMode`); the app asks for none. */
@Serializable
enum class PslMode {
    OFF,
}
