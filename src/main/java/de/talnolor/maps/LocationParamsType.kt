package de.talnolor.maps

/**
 * The role a location plays on the map: start, via, stopover or destination of a trip, a traffic
 * item, or a plain location.
 */
enum class LocationParamsType {
    NORMAL,
    START,
    VIA,
    STOPOVER,
    DESTINATION,
    TRAFFIC,
}
