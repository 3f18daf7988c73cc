package talnolor

import de.talnolor.model.FilterNode

/**
 * Readies the server's filter tree below [node] (at [depth], 0 for the root) before it is stored:
 * at every level the option groups are put in the server's [order][de.talnolor.model.FilterGroup.order],
 * so that an option's chosen index (see [getRequestValues]) picks the group at that position.
 */
fun prepareFilterConfig(node: FilterNode, depth: Int) {
    node.groups = node.groups.sortedBy { it.order }
    for (group in node.groups) {
        for (child in group.children) prepareFilterConfig(child, depth + 1)
    }
}
