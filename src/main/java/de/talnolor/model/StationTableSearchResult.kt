package de.talnolor.model

/**
 * A station board found by a search: the [stationTable] and the id under which the server knows
 * the request ([resId]; null when it gave none).
 */
class StationTableSearchResult(
    val stationTable: StationTable2,
    val resId: String? = null,
)
