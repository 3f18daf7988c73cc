// Stand-in for the journey-planning server's SHARE_TRIP method (HCI), for HciStubServer to call: it
// answers a ShareTripRequest with, per text form asked for, a share text naming the trip's first and
// last stop and a link on the configured web address carrying the trip's reconstruction key.
package de.talnolor.stubs

import talnolor.ShareTextMode
import talnolor.ShareTripRequest
import talnolor.ShareTripResult
import java.net.URLEncoder

object ShareTripAnswer {

    /** The texts and links for [request]; the key (`line|trip|from|to#...#date`) names the stops. */
    fun answer(request: ShareTripRequest, timetable: StubTimetable, web: String): ShareTripResult {
        val key = requireNotNull(request.reconstructionKey) { "no trip to share" }
        val legs = key.split("#").dropLast(1).map { it.split("|") }
        fun stop(leg: List<String>, index: Int): String {
            val id = timetable.lines.first { it.id == leg[0] }.stops[leg[index].toInt()]
            return timetable.stops.first { it.id == id }.name
        }
        val route = "${stop(legs.first(), 2)} - ${stop(legs.last(), 3)}"
        val link = "$web/share/trip?recon=" + URLEncoder.encode(key, "UTF-8")
        return ShareTripResult(request.modes.map { mode ->
            when (mode) {
                ShareTextMode.TEXT_SMS -> "$route: $link"
                ShareTextMode.TEXT -> "My trip $route.\n$link"
                ShareTextMode.TEXT_CAL -> route
            } to link
        })
    }
}
