package de.talnolor.model

import talnolor.GeoPoint
import talnolor.HimMessage
import talnolor.Segment

/**
 * A journey under way as the live map's server answer gives it: the [journey], its first and last
 * stops and, when the answer has exactly four stops, the stops before and after the vehicle
 * ([firstRideableTariff], [lastRideableTariff]); its products, the vehicle's [position] and what the
 * answer adds to it.
 */
data class LiveJourney(
    val journey: Journey,
    val firstPrivateMobilityTariff: TariffFare?,
    val lastPrivateMobilityTariff: TariffFare?,
    val firstRideableTariff: TariffFare?,
    val lastRideableTariff: TariffFare?,
    val products: Int,
    val pushAboPath: LocationRef?,
    val timetableInfo: TimetableInfo?,
    val reconstructionContext: String?,
    val showHIMIcon: Boolean,
    val position: GeoPoint?,
    val warnings: List<String>,
    val sections: List<List<Segment>>,
    val fullHims: List<HimMessage>,
) {
    /** Journeys are listed by name. */
    val sortKey: String get() = journey.name
}
