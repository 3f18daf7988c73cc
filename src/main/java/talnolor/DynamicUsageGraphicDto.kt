/*
 * Serializable pair of optional images, each null when absent from the input.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.DynamicUsageGraphicDto")
data class DynamicUsageGraphicDto(
    val mainImage: ImageDto? = null,
    val providerLogo: ImageDto? = null
)
