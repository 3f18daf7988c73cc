package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * The stops a section passes, from its departure stop to its arrival stop.
 */
@Serializable
data class StopSequence(
    val stops: List<TariffFare> = emptyList(),
)
