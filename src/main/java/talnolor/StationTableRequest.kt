package talnolor

import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.TariffFare
import kotlinx.datetime.LocalDateTime

/**
 * A request for a station board: the station ([location]; none or a dummy one asks for all
 * departures), the time (now when null), departures or arrivals, the products the board is
 * limited to ([options]; all when null), the directions the journeys must go to, whether an
 * extended board is wanted, a free [text] for the server, the journey and its stop a board seen
 * from a trip belongs to, the most journeys wanted ([count]; the server's default when 0) and the
 * code of a stop's QR sign that names the station instead ([qrCode]).
 */
class StationTableRequest(
    val location: Location2?,
    val requestTime: LocalDateTime? = null,
    val isDeparture: Boolean = true,
    val options: Product? = null,
    val directions: List<Location2> = emptyList(),
    val extended: Boolean = false,
    val text: String? = null,
    val journey: Journey? = null,
    val stop: TariffFare? = null,
    val count: Int = 0,
    val qrCode: String? = null,
) {
    /** The first direction the journeys must go to; null when any will do. */
    val destination: Location2?
        get() = directions.firstOrNull()
}
