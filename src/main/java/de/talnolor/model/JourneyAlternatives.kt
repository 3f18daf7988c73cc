package de.talnolor.model

import kotlinx.serialization.Serializable

/** The other journeys that can be taken instead of a journey, on the same way ([journeys]). */
@Serializable
data class JourneyAlternatives(val journeys: List<Journey> = emptyList())
