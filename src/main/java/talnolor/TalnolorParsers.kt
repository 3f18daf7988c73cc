/*
 * Parses compact numeric date and time strings into dates, date-times and second counts, wrapping
 * any failure in IllegalDataException along with the offending string.
 */
package talnolor

import kotlinx.datetime.LocalDate as Date2
import talnolor.TimeWithDayOffset as StopLocation

fun parseDate(dateString: String): Date2 = try {
    val dateNumber = dateString.toInt()
    // The string is read as a single number in YYMMDD or YYYYMMDD form; out-of-range parts make
    // the date constructor throw, and that error is wrapped.
    val day = dateNumber % 100
    val month = dateNumber % 10000 / 100
    var year = dateNumber / 10000
    // Two-digit years are placed in the 2000s.
    if (year < 100) year += 2000
    Date2(year, month, day)
} catch (ex: Exception) {
    throw IllegalDataException("Error parsing date string $dateString", ex)
}

fun parseDateTime(dateString: String, timeString: String?): DateTime2 =
    DateTimes.combine(parseDate(dateString), timeString?.let { parseEnumValue(it) })

fun parseTimeSeconds(timeString: String): Int? = try {
    val timeNumber = timeString.toInt()
    // Digits are read as DDHHMMSS, so 1023045 gives 1 day, 2 h, 30 min and 45 s, which is
    // 86400+7200+1800+45 = 95445.
    val days = timeNumber / 1000000
    val hours = timeNumber / 10000 % 100
    val minutes = timeNumber / 100 % 100
    val seconds = timeString.toInt() % 100
    days * 86400 + hours * 3600 + minutes * 60 + seconds
} catch (ex: Exception) {
    throw IllegalDataException("Error parsing time string $timeString", ex)
}

fun parseEnumValue(nameString: String): StopLocation = try {
    // A null result from fromValue makes !! throw, and that exception is wrapped like a parse
    // error.
    StopLocation.fromValue(nameString.toInt())!!
} catch (ex: Exception) {
    throw IllegalDataException("Error parsing time string $nameString", ex)
}
