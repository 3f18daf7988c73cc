package talnolor

/** The time shown by a list item. */
interface ListItemTimeInfo

/** A time text, with its spoken description, delay text and text style. */
data class TimeInfo(
    val time: String,
    val description: String? = null,
    val delay: String? = null,
    /** The style the time is drawn in; null for the default. */
    val textStyle: TextStyleToken? = null,
)
