package talnolor

/**
 * The screens that show TRM banners; each has `_TOP`, `_BOTTOM` and `_POP` positions in
 * [de.talnolor.trm.TrmBannerPosition].
 */
enum class ScreenType {
    CONNECTION_REQUEST,
    CONNECTION_OVERVIEW,
    CONNECTION_DETAILS,
    DEPARTURE_REQUEST
}
