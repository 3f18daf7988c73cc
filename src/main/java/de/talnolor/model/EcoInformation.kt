package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * The CO2 emission of a connection in kilograms and its rating (0 most, 3 least), when known.
 */
@Serializable
data class EcoInformation(
    val emission: Double?,
    val rating: Int?,
)
