package de.talnolor.model

/**
 * One option of the connection filter, as the filter chips show it: its [id] (the key of the
 * server filter it stands for) and the options offered under it.
 */
class FilterOption(val id: String, private val options: List<FilterOption>) {

    /** The options offered under this one, in the server's order. */
    fun children(): List<FilterOption> = options

    /** Whether the filter [values] set this option: they hold a value under its id other than false. */
    fun matches(values: Map<String, Any>): Boolean = values[id].let { it != null && it != false }

    companion object {
        /** The option for a filter of the server's filter tree, with the filters of all its groups under it. */
        @JvmStatic
        fun of(node: FilterNode): FilterOption =
            FilterOption(node.key, node.groups.flatMap { it.children }.map(::of))
    }
}
