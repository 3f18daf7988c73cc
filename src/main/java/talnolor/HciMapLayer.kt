package talnolor

import kotlinx.serialization.Serializable

/**
 * A map layer of the server info (listed in [CommonData.layers], referred to by index from
 * [MapLayerConf]): its [id], tile [url] and [hosts], [label], icon, [notice], whether it is shown
 * at first and can be chosen, its [alpha] and zoom range.
 */
@Serializable
class HciMapLayer(
    val id: String,
    val url: String? = null,
    val hosts: String? = null,
    val label: String? = null,
    val iconKey: String? = null,
    val notice: String? = null,
    val showInitially: Boolean = false,
    val selectable: Boolean = false,
    val alpha: Int? = null,
    val minZoom: Int? = null,
    val maxZoom: Int? = null,
)
