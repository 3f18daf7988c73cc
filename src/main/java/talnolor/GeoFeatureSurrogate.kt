/*
 * kotlinx.serialization surrogate written under the serial name "GeoFeature": only id is required,
 * and the other fields default to null when absent.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("GeoFeature")
data class GeoFeatureSurrogate(
    val id: String,
    val query: String? = null,
    val provider: String? = null,
    val locationFilter: String? = null,
    val type: GeoFeatureType? = null,
)
