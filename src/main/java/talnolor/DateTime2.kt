package talnolor

/** A date and time of day (the board's reference time). */
typealias DateTime2 = kotlinx.datetime.LocalDateTime
