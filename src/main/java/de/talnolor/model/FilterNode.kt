package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One filter of the server's filter tree (a product group of the server info): its [key] (the
 * group's name), how it is shown ([detail]) and its option groups, each of which holds child
 * filters.
 */
@Serializable
class FilterNode(
    val key: String,
    val detail: FilterCondition?,
    var groups: List<FilterGroup>,
)
