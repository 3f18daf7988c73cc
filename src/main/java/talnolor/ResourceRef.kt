package talnolor

import kotlinx.serialization.Serializable

/**
 * A reference to a resource the server offers for download.
 */
@Serializable
class ResourceRef(
    val location: ResourceLocation? = null,
)
