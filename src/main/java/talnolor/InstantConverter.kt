package talnolor

import kotlinx.datetime.Instant

/**
 * Stores instants in the news database as whole Unix seconds.
 */
class InstantConverter {
    fun instantToTimestamp(instant: Instant?): Long? = instant?.epochSeconds

    fun instantFromTimestamp(timestamp: Long?): Instant? = timestamp?.let { Instant.fromEpochSeconds(it) }
}
