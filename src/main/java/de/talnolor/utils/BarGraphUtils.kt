package de.talnolor.utils

import de.talnolor.model.Connection

object BarGraphUtils {
    /** The connection's duration with its live times (its timetable duration without them), in minutes. */
    @JvmStatic
    fun getRealConnectionDurationInMinutes(connection: Connection): Int =
        (connection.rtDurationInSeconds ?: connection.durationInSeconds ?: 0) / 60
}
