package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A group of options within a [FilterNode]: how it is shown, its flags and position, and the
 * filters it offers.
 */
@Serializable
class FilterGroup(
    val detail: FilterCondition?,
    val flags: Int,
    val order: Int,
    val children: List<FilterNode>,
)
