package de.talnolor.utils

/**
 * The forms of a date that [DateTimeFormatter] writes: with the short weekday and year (NORMAL),
 * day and month only (SHORT_NODAY), with the full weekday and year (LONG), or spelled out for
 * screen readers (DESCRIPTION).
 */
enum class DateFormatType(internal val skeleton: String) {
    NORMAL("EEEddMMyy"),
    SHORT_NODAY("ddMM"),
    LONG("EEEEddMMyyyy"),
    DESCRIPTION("EEEEdMMMMyyyy"),
}
