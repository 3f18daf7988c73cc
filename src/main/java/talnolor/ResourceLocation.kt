package talnolor

import kotlinx.serialization.Serializable

/**
 * Where a [ResourceRef] is found.
 */
@Serializable
class ResourceLocation(
    val url: String? = null,
)
