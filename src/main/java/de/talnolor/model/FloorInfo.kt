/*
 * Serializable floor data whose graphs' sub-graph entries can be flattened into one list, keeping
 * graph order and then sub-graph order.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class FloorInfo(
    val graphs: List<DataGraph>?
) {

    fun getAllEntries(): ArrayList<Any>? {
        // A null graphs list gives null, while an empty graphs list gives an empty result rather
        // than null.
        if (graphs == null) {
            return null
        }
        val allEntries = ArrayList<Any>()
        for (dataGraph in graphs) {
            val entries = ArrayList<Any>()
            for (subGraph in dataGraph.subGraphs) {
                entries.addAll(subGraph.entries)
            }
            allEntries.addAll(entries)
        }
        return allEntries
    }
}
