package de.talnolor.utils

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * The local time [minutes] later in [timeZone], so a change of the clocks in between is counted.
 */
fun LocalDateTime.plusMinutes(minutes: Int, timeZone: TimeZone): LocalDateTime =
    toInstant(timeZone).plus(minutes, DateTimeUnit.MINUTE, timeZone).toLocalDateTime(timeZone)

/**
 * The same time of day [days] days later.
 */
fun LocalDateTime.plusDays(days: Int): LocalDateTime = LocalDateTime(date.plus(days, DateTimeUnit.DAY), time)

/**
 * The number of days from this date to [other]; negative when [other] is earlier.
 */
fun LocalDate.difference(other: LocalDate): Int = daysUntil(other)

/**
 * The milliseconds since the epoch of this local time in [timeZone].
 */
fun LocalDateTime.toEpochMilliseconds(timeZone: TimeZone): Long = toInstant(timeZone).toEpochMilliseconds()
