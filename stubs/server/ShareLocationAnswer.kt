// Stand-in for the journey-planning server's SHARE_LOCATION method (HCI), for HciStubServer to call:
// it answers a ShareLocationRequest with, per text form asked for, a share text and a link on the
// stand-in's own address, both computed from the request's location, date and time.
package de.talnolor.stubs

import haf.LocationItem
import talnolor.ShareLocationRequest
import talnolor.ShareLocationResult
import talnolor.ShareTextMode
import java.net.URLEncoder

/**
 * The answer to `SHARE_LOCATION`. Hook into HciStubServer.answer's `when`:
 * `RequestType.SHARE_LOCATION -> frame(type, ResponseStatus.OK, ShareLocationAnswer.answer(decodePayload(payload) as ShareLocationRequest, base))`.
 */
object ShareLocationAnswer {

    /** The texts and links for [request], the link under [base] (the stand-in's address). */
    fun answer(request: ShareLocationRequest, base: String): ShareLocationResult {
        val location = requireNotNull(request.location) { "no location to share" }
        val link = link(location, request, base)
        val name = location.name ?: "?"
        val at = when {
            request.date != null && request.time != null -> " on ${formatDate(request.date!!)} at ${formatTime(request.time!!)}"
            request.date != null -> " on ${formatDate(request.date!!)}"
            else -> ""
        }
        return ShareLocationResult(request.modes.map { mode ->
            val text = when (mode) {
                ShareTextMode.TEXT_SMS -> "$name$at: $link"
                ShareTextMode.TEXT -> "Meet me at $name$at.\n$link"
                ShareTextMode.TEXT_CAL -> "$name$at"
            }
            text to link
        })
    }

    private fun link(location: LocationItem, request: ShareLocationRequest, base: String): String {
        val query = listOfNotNull(
            "name=" + URLEncoder.encode(location.name.orEmpty(), "UTF-8"),
            location.coordinates?.let { "x=${it.x}&y=${it.y}" },
            request.date?.let { "date=$it" },
            request.time?.let { "time=$it" },
        )
        return "$base/share/location?" + query.joinToString("&")
    }

    /** `yyyyMMdd` as `dd.MM.yyyy`. */
    private fun formatDate(date: String) = "${date.substring(6, 8)}.${date.substring(4, 6)}.${date.substring(0, 4)}"

    /** `HHmmss` as `HH:mm`. */
    private fun formatTime(time: String) = "${time.substring(0, 2)}:${time.substring(2, 4)}"
}
