package de.talnolor.trm

/**
 * The role of a location handed to the TRM service.
 */
enum class TrmLocationType {
    /** No particular role. */
    NONE,
    /** Where the trip starts. */
    DEPARTURE,
    /** Where the trip goes. */
    DESTINATION,
    /** A point along the trip's route. */
    POLYGON
}
