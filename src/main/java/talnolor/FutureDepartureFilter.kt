package talnolor

import de.talnolor.model.Connection
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Keeps connections whose departure is now or later in the device's current time zone.
 */
class FutureDepartureFilter : Function1<Connection, Boolean> {

    override fun invoke(conn: Connection): Boolean {
        val departureDate = conn.departureDate

        // The date of the departure is joined with the time of the departure point.
        val locationDateTime =
            DateTimeMapper.toDateTime(departureDate, conn.departure.departureTime)
        val timeZone = TimeZone.currentSystemDefault()
        val departureDateTime = locationDateTime.toInstant(timeZone)
        // A departure exactly at the current instant still passes.
        return departureDateTime >= DateTimeUtils.now()
    }

}
