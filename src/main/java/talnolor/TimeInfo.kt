package talnolor

/** The time shown by a list item. */
interface ListItemTimeInfo

/** A time text, with its spoken description and delay text. */
data class TimeInfo(val time: String, val description: String? = null, val delay: String? = null)
