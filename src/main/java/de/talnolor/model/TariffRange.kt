package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A price range label and its level; a range with no label and level -1 carries nothing.
 */
@Serializable
data class TariffRange(
    val label: String?,
    val level: Int,
)
