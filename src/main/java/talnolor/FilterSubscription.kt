package talnolor

import kotlinx.serialization.Serializable

/** A subscription to the journeys that pass the journey filters [jnyFltrL] on the [serviceDays]. */
@Serializable
class FilterSubscription(
    val jnyFltrL: List<JourneyFilter> = emptyList(),
    val serviceDays: ServiceDays? = null,
)
