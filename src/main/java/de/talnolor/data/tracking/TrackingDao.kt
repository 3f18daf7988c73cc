/*
 * Writes and reads the debug tracker's events in tracking_event through prepared SQL statements.
 * Timestamps go in as epoch milliseconds and come back as Instants, so any precision below a
 * millisecond is lost on the round trip.
 */
package de.talnolor.data.tracking

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlinx.datetime.Instant

/**
 * Reads and writes the table `tracking_event` of the [TrackingDatabase].
 */
class TrackingDao(private val db: RoomDatabase) {
    /**
     * Runs as a writing transaction. The id column is left out so that SQLite's autoincrement
     * assigns it.
     */
    suspend fun insert(event: TrackingEvent): Unit = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT INTO `tracking_event` (`trackingKey`,`parameter`,`timestamp`) VALUES (?,?,?)").use {
            it.bindText(1, event.trackingKey)
            it.bindText(2, event.parameter)
            it.bindLong(3, event.timestamp.toEpochMilliseconds())
            it.step()
        }
    }

    /** All events, newest first. */
    suspend fun getAll(): List<TrackingEvent> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT `id`,`trackingKey`,`parameter`,`timestamp` FROM `tracking_event` ORDER BY `timestamp` DESC, `id` DESC").use {
            val events = mutableListOf<TrackingEvent>()
            while (it.step()) {
                // Column 0 is the id, which is passed as the constructor's last argument.
                events.add(TrackingEvent(it.getText(1), it.getText(2), Instant.fromEpochMilliseconds(it.getLong(3)), it.getLong(0)))
            }
            events
        }
    }
}
