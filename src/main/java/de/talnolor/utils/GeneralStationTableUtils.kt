package de.talnolor.utils

import de.talnolor.model.StationTableEntry

/** Helpers of the station board. */
object GeneralStationTableUtils {
    /** The first of [rows] whose departure (or arrival) is not cancelled; null when all are. */
    @JvmStatic
    fun getNextBestTimeEntry(rows: List<StationTableEntry>, departure: Boolean): StationTableEntry? =
        rows.firstOrNull { if (departure) !it.stop.departureCanceled else !it.stop.arrivalCanceled }
}
