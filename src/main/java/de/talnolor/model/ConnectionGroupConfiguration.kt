package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A group of connection results as the server configures it: its [id] (the group name), [icon],
 * [title], whether it starts [selected] and is [expandable], the requests it shows ([requestIds]),
 * its sort order and the sort orders offered, and its sub-groups ([children], [subGroupCount] of
 * them shown).
 */
@Serializable
class ConnectionGroupConfiguration(
    val id: String,
    val icon: String?,
    val title: String?,
    val selected: Boolean,
    val expandable: Boolean,
    val requestIds: List<String>,
    val sortMode: ConnectionSortMode,
    val availableSortModes: List<ConnectionSortMode>,
    val subGroupCount: Int,
    val children: List<ConnectionGroupConfiguration>,
    val description: String?,
    val noConnectionErrorText: String? = null,
)
