package talnolor

import kotlinx.serialization.Serializable

/**
 * A map configuration of the server: base layers and overlays (indices of the server's layers),
 * the tags it applies to, and its attributes.
 */
@Serializable
class MapLayerConf(
    val baseLayers: List<Int> = emptyList(),
    val overlays: List<Int> = emptyList(),
    val tags: List<String> = emptyList(),
    val attributes: List<Property> = emptyList(),
)
