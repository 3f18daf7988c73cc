package talnolor

import kotlinx.serialization.Serializable

/**
 * A connection group of the server info: its [name], [icon], title ([titleIndex] into
 * [CommonData.stopNames]), the [requests] that fill it, its sort order and the sort orders offered,
 * and its [subGroups] ([subGroupCount] of them shown).
 */
@Serializable
class ConnectionGroupEntry(
    val name: String? = null,
    val icon: String? = null,
    val titleIndex: Int? = null,
    val description: String? = null,
    val expandable: Boolean = false,
    val requests: List<ConnectionGroupRequest> = emptyList(),
    val sortType: ConnectionSortType? = null,
    val sortModes: List<ConnectionGroupSortMode> = emptyList(),
    val subGroupCount: Int? = null,
    val subGroups: List<ConnectionGroupEntry> = emptyList(),
)

/** A request that fills a connection group, by [id]; an [active] one is sent at once. */
@Serializable
class ConnectionGroupRequest(
    val id: String,
    val active: Boolean = false,
)

/** A sort order offered for a connection group: its [type], [key] and title ([titleIndex]). */
@Serializable
class ConnectionGroupSortMode(
    val type: ConnectionSortType? = null,
    val key: String? = null,
    val titleIndex: Int? = null,
)
