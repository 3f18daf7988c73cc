package talnolor

import de.talnolor.model.StationTableEntry
import de.talnolor.utils.GeneralStationTableUtils

/**
 * A departure row of the station board: the first departure of a line, with the [options] that
 * list its further departures; [showTrack] tells whether the platform is shown.
 */
class StationTableDepartureEntry(
    formatter: StationBoardFormatter,
    entry: StationTableEntry,
    departure: Boolean,
    val showTrack: Boolean,
    showOrigin: Boolean,
) : StationBoardEntry(formatter, entry, departure, false, showOrigin), StationEntry {
    @JvmField
    var options: StationTableDepartureOptions? = null

    /** Picks the departure to take next again, as time goes on. */
    override fun refresh() {
        options?.let { it.nextBestTime = GeneralStationTableUtils.getNextBestTimeEntry(it.departures, departure) }
    }
}
