package de.talnolor.trm

/**
 * Where a TRM banner goes: the screen, then the top or bottom banner container or a pop-up
 * (`<screen>_TOP`, `_BOTTOM`, `_POP`, named after talnolor.ScreenType).
 */
enum class TrmBannerPosition {
    CONNECTION_REQUEST_TOP,
    CONNECTION_REQUEST_BOTTOM,
    CONNECTION_REQUEST_POP,
    CONNECTION_OVERVIEW_TOP,
    CONNECTION_OVERVIEW_BOTTOM,
    CONNECTION_OVERVIEW_POP,
    CONNECTION_DETAILS_TOP,
    CONNECTION_DETAILS_BOTTOM,
    CONNECTION_DETAILS_POP,
    DEPARTURE_REQUEST_TOP,
    DEPARTURE_REQUEST_BOTTOM,
    DEPARTURE_REQUEST_POP,
    JOURNEY_DETAILS_BOTTOM,
    JOURNEY_DETAILS_POP
}
