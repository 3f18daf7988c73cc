package de.talnolor.model

import kotlinx.serialization.Serializable
import talnolor.ConnectionSortType

/** A sort order offered for a connection group: its [type] and, for sub-orders, key and title. */
@Serializable
class ConnectionSortMode(
    val type: ConnectionSortType,
    val key: String? = null,
    val title: String? = null,
)
