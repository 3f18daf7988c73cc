package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * The stops a section passes, from its departure stop to its arrival stop, and the day their
 * times are on ([date]), when known.
 */
@Serializable
data class StopSequence(
    val stops: List<TariffFare> = emptyList(),
    val date: LocalDate? = null,
)
