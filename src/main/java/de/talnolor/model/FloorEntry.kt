package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One room (view) of a station floor plan: its [name], [index], display [text], plan [data] and
 * coordinate [type] (0 HAFAS, 1 planar, 2 WGS 84, -1 other), and the floor ([graphIndex],
 * [graphName]) and section ([subGraphIndex], [subGraphName]) it belongs to.
 */
@Serializable
data class FloorEntry(
    val name: String,
    val index: Int,
    val text: String?,
    val data: String?,
    val type: Int,
    val graphIndex: Int,
    val subGraphIndex: Int,
    val graphName: String,
    val subGraphName: String,
) : Comparable<FloorEntry> {
    /** The floor group of the entry: entries of one floor (graph) share it. */
    val order: Int get() = graphIndex

    /** 1 when the entry has a plan to show, else 0. */
    val active: Int get() = if (data != null) 1 else 0

    /** Identifies the entry among the floors of its station. */
    val key: String get() = "$graphIndex|$subGraphIndex|$index|$name"

    /** Entries sort by floor, then section, then index. */
    override fun compareTo(other: FloorEntry): Int =
        compareValuesBy(this, other, { it.graphIndex }, { it.subGraphIndex }, { it.index })
}
