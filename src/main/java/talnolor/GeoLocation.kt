/*
 * Serializable latitude/longitude pair under a fixed serial name; either coordinate may be absent
 * and defaults to null.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.GeoLocation")
data class GeoLocation(val lat: Double? = null, val lng: Double? = null)
