// Stand-in for the journey-planning server's event method (HCI EVENT_LOC_GEO_POS), for
// HciStubServer to call: the events of its timetable on the asked day and in the asked area.
package de.talnolor.stubs

import haf.LocationItem
import talnolor.CommonData
import talnolor.EvtLocation
import talnolor.GeoFormat
import talnolor.GeoPoint
import talnolor.GeoRequest
import talnolor.HciEvent
import talnolor.HciGeoResult
import talnolor.HciLocationType
import talnolor.HciStopName

/**
 * The answer to `EVENT_LOC_GEO_POS` from the [timetable]'s events: those taking place on the
 * request's `date` (events without dates take place every day) at a stop inside its
 * `boundingBox` (anywhere without one). Each event is an entry of the common stops list with its
 * group as kind and its icon as name, each stop once in the common locations.
 */
class EventAnswers(private val timetable: StubTimetable) {

    fun eventLocations(request: GeoRequest): HciGeoResult {
        val rect = request.boundingBox
        val stopsById = timetable.stops.associateBy { it.id }
        val found = timetable.events.filter { event ->
            val stop = stopsById[event.stop] ?: return@filter false
            (event.dates.isEmpty() || request.date in event.dates) &&
                (rect == null || stop.x in rect.lowerLeft.x..rect.upperRight.x && stop.y in rect.lowerLeft.y..rect.upperRight.y)
        }
        val stops = found.map { stopsById.getValue(it.stop) }.distinct()
        val icons = found.mapNotNull { it.icon }.distinct()
        val common = CommonData(
            stopNames = icons.map { HciStopName(it) },
            locations = stops.map { stop ->
                LocationItem(coordinates = GeoPoint(stop.x, stop.y), extId = stop.id, lid = "A=1@L=${stop.id}@", name = stop.name, type = HciLocationType.S)
            },
            stops = found.map { event ->
                HciEvent(id = event.id, title = event.title, kind = event.kind, nameIdx = event.icon?.let { icons.indexOf(it) } ?: -1)
            },
        )
        val locations = found.mapIndexed { index, event ->
            val stop = stopsById.getValue(event.stop)
            EvtLocation(index, stops.indexOf(stop), "${stop.x},${stop.y}", GeoFormat.HAFASGEO)
        }
        return HciGeoResult(common, locations)
    }
}
