package haf

import kotlinx.serialization.Serializable

/**
 * The data of a mobility provider's place, as the HCI model sends it with an HCI location
 * ([LocationItem]): the [provider], the link to its app ([interAppUrl]) and its details page
 * ([connectionSection]).
 */
@Serializable
class McpData(
    val provider: String? = null,
    val interAppUrl: String? = null,
    val connectionSection: ConnectionSection? = null,
)
