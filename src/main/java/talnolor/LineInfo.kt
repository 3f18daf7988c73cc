package talnolor

import kotlinx.serialization.Serializable

/** A line of the HCI model, as listed in a [LineGeoPosResult]. */
@Serializable
class LineInfo
