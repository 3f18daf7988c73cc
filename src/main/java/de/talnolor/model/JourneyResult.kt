package de.talnolor.model

/**
 * A journey picked from a result list, with the stop ([extra]) the user gets on at, if known.
 */
data class JourneyResult(
    val journey: Journey,
    val extra: TariffFare? = null,
)
