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
) {
    /** The filter's id: its key. */
    val id: String get() = key

    /** How the filter is shown. */
    val info: FilterCondition? get() = detail

    /** Whether [selection] (option index by key) picks another than the first option of this filter. */
    fun isSelected(selection: Map<String, Int>): Boolean = (selection[key] ?: 0) != 0
}
