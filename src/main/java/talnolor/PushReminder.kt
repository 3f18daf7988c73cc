package talnolor

import de.talnolor.model.Connection

/**
 * A reminder for a [connection]: how many board, change and leave alerts it gives (none when the
 * count is 0) and whether it reminds to check out at the end.
 */
data class PushReminder(
    val connection: Connection,
    val boardCount: Int = 0,
    val changeCount: Int = 0,
    val leaveCount: Int = 0,
    val checkOut: Boolean = false,
)
