package talnolor

import kotlinx.serialization.Serializable

/** An indoor floor or floor section of the HCI model: its [name], [index] and display [text]. */
@Serializable
class FloorPart(
    val name: String = "",
    val index: Int = 0,
    val text: String? = null,
)

/** A view of a floor section: its coordinate [format], [name], [index], display [text] and [data]. */
@Serializable
class FloorView(
    val format: GeoFormat? = null,
    val name: String = "",
    val index: Int = 0,
    val text: String? = null,
    val data: String? = null,
)
