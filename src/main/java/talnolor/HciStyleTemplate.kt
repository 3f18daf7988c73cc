package talnolor

import kotlinx.serialization.Serializable

/** A content style template of the HCI model: its [id] and how it is shown on a map. */
@Serializable
class HciStyleTemplate(
    val id: String? = null,
    val displayState: MapDisplayState? = null,
)

/** How a location's details show on a map: expanded ([EXP], [INT]) or collapsed ([COL], [HIDE]). */
@Serializable
enum class MapDisplayState { EXP, INT, COL, HIDE }
