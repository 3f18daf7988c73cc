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
)
