package de.talnolor.model

/**
 * What a [Location2] stands for: a stop, an address, a point of interest, plain coordinates, the
 * device's current position, or a placeholder.
 */
enum class LocationType {
    UNKNOWN,
    STATION,
    ADDRESS,
    POI,
    COORDINATE,
    CURRENT_POS,
    DUMMY,
    HAILING_POINT,
    MCP,
}
