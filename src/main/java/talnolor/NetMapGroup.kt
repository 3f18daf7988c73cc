package talnolor

import kotlinx.serialization.Serializable

/**
 * A group of network maps ([maps]: indices into [CommonData.networkMaps]).
 */
@Serializable
class NetMapGroup(
    val name: String,
    val description: String? = null,
    val maps: List<Int> = emptyList(),
)
