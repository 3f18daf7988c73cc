package de.talnolor.model

import kotlinx.serialization.Serializable

/** A selection offered over the connection groups: its [name], [title] and [value]. */
@Serializable
class SelectionGroupConfiguration(
    val name: String,
    val title: String?,
    val value: Int,
)
