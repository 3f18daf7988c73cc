package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * What the loaded run of a [Journey] adds: the [date] it runs on (its stops' times are on that
 * day), and whether, when it was loaded, it had not yet left its first stop ([isFirst]).
 */
@Serializable
data class JourneyDetails(
    val date: LocalDate? = null,
    val isFirst: Boolean = false,
)
