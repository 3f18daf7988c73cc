package haf

import kotlinx.serialization.Serializable
import talnolor.LinkType

/**
 * An external content, as the HCI model sends it with a location, a tariff or a connection: its
 * main link ([start]) and further links ([sections]), a label ([productGroup]), an icon name
 * ([productFlags]), a link text ([text]), the location it belongs to ([locationIndex] into the common locations), whether
 * it is the first or last of its list, and the area it covers ([geoArea]), if any.
 */
@Serializable
class ConnectionSection(
    val geoArea: GeoArea? = null,
    val start: ExtContentLink? = null,
    val sections: List<ExtContentLink> = emptyList(),
    val productGroup: String? = null,
    val productFlags: String? = null,
    val text: String? = null,
    val locationIndex: Int = -1,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
)

/** One link of an external content: its [type] and the URL or data it leads to ([target]). */
@Serializable
class ExtContentLink(
    val type: LinkType? = null,
    val target: String? = null,
)

/** An area of an external content: its [type] (e.g. GEO_SVCAREA, a service area) and [query]. */
@Serializable
class GeoArea(
    val type: String? = null,
    val query: String? = null,
)
