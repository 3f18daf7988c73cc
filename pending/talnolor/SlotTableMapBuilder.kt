/*
 * Maps each element to content state pulled from a slot table, walking the table once with a
 * single reader in ascending anchor order. Elements whose anchors the table no longer owns are
 * dropped first. The rest are sorted by anchor index only when they are found out of order. For
 * each element the reader climbs out of finished groups, descends to the element's parent group
 * and steps to the element's index before extractContentState reads from it. The reader is closed
 * with false if anything throws and with true after a complete pass.
 */
package talnolor

internal class SlotTableMapBuilder {
    private val store: SlotTable

    internal constructor(slotTable: SlotTable) {
        store = slotTable
    }

    private companion object {
        /**
         * Leaves enclosing groups that end at or before limit, skipping the rest of each and
         * closing it. It stops at the root (parent below zero) or inside a group that reaches past
         * limit.
         */
        private fun SlotReader.skipGroups(limit: Int) {
            while (this.parent >= 0 && this.currentGroupEnd <= limit) {
                this.skipToGroupEnd()
                this.endGroup()
            }
        }
    }

    fun buildMap(composer: Composer, elements: ObjectList<Element2>): ScatterMap<Element2, Any> {
        var elementList = elements

        // Drop the elements whose anchors no longer belong to the slot table
        if (elementList.any { !store.ownsAnchor(it.anchor) }) {
            val validElements = MutableObjectList<Element2>()
            elementList.forEach { element ->
                if (store.ownsAnchor(element.anchor)) {
                    validElements.add(element)
                }
            }
            elementList = validElements
        }

        // Sort the elements by their position in the slot table
        val location = { element: Element2 -> store.anchorIndex(element.anchor) }
        // Scans for the first pair out of ascending order. Only then is the list copied and
        // sorted, so an already ordered list is used as it is.
        if (elementList.size > 1) {
            var previous = location(elementList[0])
            for (i2 in 1 until elementList.size) {
                val current = location(elementList[i2])

                if (previous.compareTo(current) > 0) {
                    val set = MutableObjectList<Element2>(elementList.size)
                    elementList.forEach { set.add(it) }
                    set.asMutableList().sortWith(compareBy(location))
                    elementList = set
                    break
                }
                previous = current
            }
        }
        // Filtering can empty the list; the reader is then never opened.
        if (elementList.isEmpty()) {
            return emptyScatterMap()
        }

        val compositionData = mutableScatterMapOf<Element2, Any>()
        val reader: SlotReader = store.openReader()

        try {
            elementList.forEach { element ->
                val offset = reader.anchorIndex(element.anchor)
                // end is the index of the element's parent group, which the reader must enter
                // before it can step to the element.
                val end: Int = reader.parentIndex(reader.groups, offset)

                // The reader keeps its position from the previous element, so groups already
                // finished with respect to this parent are left first.
                reader.skipGroups(end)
                reader.skipGroups(end)
                while (true) {
                    val prev = reader.currentGroup
                    // Reaching the end of the current group without meeting end means the anchor
                    // does not fit the group structure.
                    if (prev == end || prev == reader.currentGroupEnd) {
                        if (prev != end) runtimeError("Unexpected slot table structure")

                        reader.startGroup()
                        // Inside the parent, moves forward to the element's own index.
                        reader.advanceBy(offset - reader.currentGroup)

                        compositionData[element] = extractContentState(
                            element.content,
                            element,
                            reader,
                            composer
                        )
                        break
                    } else if (end < prev + reader.groupSize(prev)) {
                        reader.startGroup()
                    } else {
                        reader.skipGroup()
                    }
                }
            }
            // Closes every group still open before the reader itself is closed.
            reader.skipGroups(Int.MAX_VALUE)
        } catch (e: Throwable) {
            reader.close(false)
            throw e
        }
        reader.close(true)
        return compositionData
    }
}
