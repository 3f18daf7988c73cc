package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.Connection2

/** Where a connection's ride begins and ends: the index of its first and last ridden section (-1 without one). */
object EntryIndexer {
    @JvmStatic
    fun getFirstEntryIndex(connection: Connection): Int = connection.sections.indexOfFirst { it is Connection2 }

    @JvmStatic
    fun getLastEntryIndex(connection: Connection): Int = connection.sections.indexOfLast { it is Connection2 }

    @JvmStatic
    fun getEntryIndex(connection: Connection): Int = getFirstEntryIndex(connection)
}
