package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A data graph with its subgraphs.
 */
@Serializable
public data class DataGraph(
    /**
     *  is the ID of the datagraph
     */
    val id: String,
    /**
     *  the index of the graph
     */
    val index: Int,
    /**
     * the name of the datagraph
     */
    val name: String?,
    /**
     * contains a list of subgraphs
     */
    val subGraphs: List<SubGraph>
)
