package de.talnolor.model

import talnolor.StationTableRequest

/**
 * A loaded station board: the [request] it answers (with the station filled in when the request
 * had none), whether it lists departures, its entries ([products]) in the server's order, and the
 * board's remarks ([attributes]).
 */
data class StationTable2(
    val request: StationTableRequest,
    val isDeparture: Boolean,
    val products: List<StationTableEntry>,
    val attributes: List<InfoText>,
)
