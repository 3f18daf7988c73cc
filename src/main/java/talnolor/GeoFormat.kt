package talnolor

import kotlinx.serialization.Serializable

/** The coordinate formats of the HCI model. */
@Serializable
enum class GeoFormat { HAFASGEO, PLANAR, WGS_84 }
