package talnolor

import kotlinx.serialization.Serializable

/**
 * A downloadable network map: name, group and tags, with references to its thumbnail, zip archive
 * (of [zipSize] bytes, as text) and page.
 */
@Serializable
class NetworkMapEntry(
    val hash: String? = null,
    val thumbnailRef: ResourceRef? = null,
    val tags: List<String> = emptyList(),
    val name: String? = null,
    val group: String? = null,
    val zipSize: String? = null,
    val zipRef: ResourceRef? = null,
    val uriRef: ResourceRef? = null,
    val creatorDate: String? = null,
)
