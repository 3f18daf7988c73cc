package talnolor

/**
 * One journey filter of a push subscription: its level (order), category, number, and the line
 * and operator it is limited to, if any.
 */
data class PushJourneyFilter(
    val level: Int,
    val category: String,
    val number: String,
    val line: String?,
    val operator: String?,
)
