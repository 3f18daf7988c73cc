package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionResult
import de.talnolor.model.ConnectionSortMode
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.atTime

/** The times by which the connection widget orders a group's connections. */
object ConnectionComparator {
    /** When section [index] of [connection] leaves, by its real time when [realtime] and known; null without a time. */
    @JvmStatic
    fun departureTime(connection: Connection, index: Int, realtime: Boolean): LocalDateTime? {
        val stop = connection.sections[index].departure
        return ((if (realtime) stop.departureRealTime else null) ?: stop.departureTime)?.let { connection.departureDate.atTime(it) }
    }

    /** The index of the first connection of [group] leaving at or after [now]; 0 when none does. */
    @JvmStatic
    fun firstFutureIndex(group: ConnectionGroup, now: LocalDateTime): Int =
        group.indexOfFirst { departure -> departureTime(departure, 0, true)?.let { it >= now } == true }.coerceAtLeast(0)
}

/** Makes the model of a search's result: its connections as one group, of [configuration] or a plain one in departure order. */
object ConnectionGroupBuilder {
    @JvmStatic
    fun buildModel(result: ConnectionResult?, params: ConnectionRequestParams, scrolled: Boolean, configuration: ConnectionGroupConfiguration?): ConnectionGroup =
        ConnectionGroup(result, emptyMap(), configuration ?: ConnectionGroupConfiguration("default", null, null, true, false,
            emptyList(), ConnectionSortMode(ConnectionSortType.TIME_DEPARTURE), emptyList(), 0, emptyList(), null))
}
