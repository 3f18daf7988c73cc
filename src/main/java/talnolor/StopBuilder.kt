package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.model.Platform
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalTime

/**
 * Builds the app's stop from a journey's HCI stop at a station board: the station from the common
 * locations and the times of the side chosen with [useDeparture] or [useArrival]. With
 * [includeDetails] the platform and the cancellation flags are added, with [includeRealtime] the
 * live times and platform of a journey that reports them ([realtime]).
 */
class StopBuilder(
    private val stop: HciBoardStop,
    private val common: CommonData,
    private val realtime: Boolean,
) {
    private var departure = true

    var includeDetails = true
    var includeRealtime = true

    fun useDeparture() {
        departure = true
    }

    fun useArrival() {
        departure = false
    }

    fun build(): TariffFare {
        val live = includeRealtime && realtime
        val planned = time(if (departure) stop.departureTime else stop.arrivalTime)
        val actual = if (live) time(if (departure) stop.departureRealTime else stop.arrivalRealTime) else null
        val platformName = if (departure) {
            (if (live) stop.departureRealPlatform else null) ?: stop.departurePlatform
        } else {
            (if (live) stop.arrivalRealPlatform else null) ?: stop.arrivalPlatform
        }
        return TariffFare(
            location = location(),
            departureTime = if (departure) planned else null,
            departureRealTime = if (departure) actual else null,
            arrivalTime = if (departure) null else planned,
            arrivalRealTime = if (departure) null else actual,
            platform = if (includeDetails) platformName?.let { Platform(it) } else null,
            departureCanceled = includeDetails && departure && stop.departureCancelled == true,
            arrivalCanceled = includeDetails && !departure && stop.arrivalCancelled == true,
            arrivalPlatformChanged = live && !departure && stop.arrivalRealPlatform.let { it != null && it != stop.arrivalPlatform },
            departurePlatformChanged = live && departure && stop.departureRealPlatform.let { it != null && it != stop.departurePlatform },
        )
    }

    private fun time(text: String?): LocalTime? = text?.let { HciDateParser.parseTime(it)?.time }

    private fun location(): Location2 {
        val hci = common.locations.getOrNull(stop.locationIndex) ?: return Location2()
        return Location2(
            name = hci.name.orEmpty(),
            type = LocationType.STATION,
            geoPoint = hci.coordinates?.let { LocationRef(it.y, it.x) },
            extId = hci.extId,
            remoteId = hci.lid,
        )
    }
}
