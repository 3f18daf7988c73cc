package haf

import kotlinx.serialization.Serializable

/**
 * An external content shown with a location, as the HCI model sends it with an HCI location
 * ([LocationItem]): the area it covers ([geoArea]), if any.
 */
@Serializable
class ConnectionSection(
    val geoArea: GeoArea? = null,
)

/** An area of an external content: its [type] (e.g. GEO_SVCAREA, a service area) and [query]. */
@Serializable
class GeoArea(
    val type: String? = null,
    val query: String? = null,
)
