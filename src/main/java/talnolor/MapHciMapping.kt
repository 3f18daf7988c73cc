/*
 * Serializable string-keyed tables of config name lists, map modes and overlays under a fixed
 * serial name.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.maps.data.MapHciMapping")
data class MapHciMapping(
    val configNames: Map<String, List<String>>,
    val mapModes: Map<String, String>,
    val overlays: Map<String, String>
)
