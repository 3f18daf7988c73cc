package talnolor

/** The fields of a UTC offset being read or written by a format; null while not set. */
class PaddingNode {
    var totalHoursAbs: Int? = null
    var minutesOfHour: Int? = null
    var secondsOfMinute: Int? = null
}
