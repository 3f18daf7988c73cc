package talnolor

import kotlinx.serialization.Serializable

/**
 * A point in time in milliseconds since the epoch, ordered by time.
 */
@Serializable(with = TimeStampSerializer::class)
data class TimeStamp(val millis: Long) : Comparable<TimeStamp> {

    override fun compareTo(other: TimeStamp): Int = millis.compareTo(other.millis)

    /** This point in time as an instant. */
    val instant: kotlinx.datetime.Instant
        get() = kotlinx.datetime.Instant.fromEpochMilliseconds(millis)

    companion object {
        @JvmStatic
        fun fromMillis(millis: Long): TimeStamp = TimeStamp(millis)
    }
}
