package de.talnolor.app.debug

import talnolor.TreeAdapter

/**
 * A node of the debug info tree that shows one setting as its [key] and [value].
 */
class EntryNode(val key: String, val value: Any?) : TreeAdapter.ChoiceHolder(TYPE_ENTRY) {

    override fun isSameItem(other: TreeAdapter.ChoiceHolder): Boolean = other is EntryNode && other.key == key

    override fun isContentSame(other: TreeAdapter.ChoiceHolder): Boolean = other is EntryNode && other.key == key && other.value == value

    companion object {
        /** The view type of an entry row. */
        const val TYPE_ENTRY = 1
    }
}
