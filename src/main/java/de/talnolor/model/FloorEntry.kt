package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One entry of a floor plan: its floor [index], the [order] group it belongs to and whether it is
 * [active] (non-zero).
 */
@Serializable
data class FloorEntry(
    val index: Int,
    val order: Int,
    val active: Int,
)
