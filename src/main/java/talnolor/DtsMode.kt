package talnolor

import kotlinx.serialization.Serializable

/** How a location match treats the data of its sources (`dtsMode`). */
@Serializable
enum class DtsMode { GS }
