package de.talnolor.utils

import kotlinx.datetime.LocalDateTime

/**
 * The request time after a new place was picked for a request.
 */
object ResetTimeUtils {
    /**
     * [time] while it lies ahead; a time already past goes back to "now" (null), so a new place
     * is not asked for at an old time.
     */
    @JvmStatic
    fun newResetTime(time: LocalDateTime?): LocalDateTime? =
        time?.takeIf { it >= DateTimeUtils.nowAsSystemDateTime() }
}
