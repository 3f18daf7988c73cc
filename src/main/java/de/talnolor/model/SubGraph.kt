package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A part of a [DataGraph], such as one section of a station floor, with its entries and the index
 * of the graph it belongs to.
 */
@Serializable
data class SubGraph(
    val id: String,
    val index: Int,
    val name: String?,
    val entries: List<FloorEntry>,
    val graphIndex: Int,
)
