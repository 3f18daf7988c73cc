package talnolor

import de.talnolor.model.FilterNode

/**
 * The options of a request that pick a value by its index (the server's trip search options).
 * Values kept as request-string text count when they are whole numbers.
 */
fun RequestParams.optionValues(): Map<String, Int> =
    options.mapNotNull { (key, value) -> (value as? Int ?: value?.toString()?.toIntOrNull())?.let { key to it } }.toMap()

/**
 * The request values of the server's trip search options below this filter, by option key. Each
 * filter with groups is an option whose groups are its values: the group at the index chosen in
 * [optionIndices], or the first, is taken. Its first child without groups names the request value;
 * the options among its children are walked in turn.
 */
fun FilterNode.getRequestValues(optionIndices: Map<String, Int>): Map<String, String> {
    val values = LinkedHashMap<String, String>()
    collectRequestValues(this, optionIndices, values)
    return values
}

private fun collectRequestValues(node: FilterNode, optionIndices: Map<String, Int>, values: MutableMap<String, String>) {
    val group = node.groups.getOrNull(optionIndices[node.key] ?: 0) ?: node.groups.firstOrNull() ?: return
    group.children.firstOrNull { it.groups.isEmpty() }?.let { values[node.key] = it.key }
    for (child in group.children) {
        if (child.groups.isNotEmpty()) collectRequestValues(child, optionIndices, values)
    }
}
