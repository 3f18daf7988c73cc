package de.talnolor.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * The days a connection runs on: the timetable period, whether it runs on each day of it ([weekdays],
 * from [begin] on) and the server's text for them.
 */
@Serializable
class TimetableInfo(
    val begin: LocalDate? = null,
    val end: LocalDate? = null,
    val weekdays: BooleanArray? = null,
    val text: String? = null,
)
