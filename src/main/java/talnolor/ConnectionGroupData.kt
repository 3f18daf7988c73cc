package talnolor

import kotlinx.serialization.Serializable

/**
 * The server's connection group settings: the groups and the selections offered for them.
 */
@Serializable
class ConnectionGroupData(
    val groups: List<ConnectionGroupEntry> = emptyList(),
    val selections: List<ConnectionGroupSelection> = emptyList(),
)
