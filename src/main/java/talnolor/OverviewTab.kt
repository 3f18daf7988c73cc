package talnolor

/**
 * The tabs a station's overview screen ([StationTableFragment]) can show: its departures, its
 * arrivals and the station's info.
 */
enum class OverviewTab {
    DEPARTURE,
    ARRIVAL,
    INFO,
}
