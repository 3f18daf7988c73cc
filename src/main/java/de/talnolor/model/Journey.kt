package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * One run of a line: its name, its direction and the stops it calls at.
 */
@Serializable
data class Journey(
    val name: String = "",
    val direction: String? = null,
    val stops: List<TariffFare> = emptyList(),
) {
    companion object {
        /** A journey without name and stops. */
        @JvmStatic
        fun empty(): Journey = Journey()
    }
}
