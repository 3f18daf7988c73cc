package de.talnolor.model

/**
 * Whether a location's details open expanded or collapsed on the map.
 */
enum class MapDisplayMode {
    EXPANDED,
    COLLAPSED,
}
