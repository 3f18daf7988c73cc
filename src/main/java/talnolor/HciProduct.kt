package talnolor

import kotlinx.serialization.Serializable

/**
 * A product (line) of the HCI model: its [name], [category], product class bits [cls] and icon
 * ([icoX] in [CommonData.stopNames]).
 */
@Serializable
class HciProduct(
    val name: String? = null,
    val category: String? = null,
    val cls: Int = 0,
    val icoX: Int? = null,
)
