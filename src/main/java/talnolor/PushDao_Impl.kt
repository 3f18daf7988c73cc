/*
 * Reads and writes push subscriptions and their events through Room's SQLiteConnection API. Reads
 * run read-only without a transaction and writes run in a write transaction. queryAbos builds the
 * matching abo kind from a row and reads the common columns, and updateConnection writes the
 * reverse mapping. Both use the converters and AboStringConverter, so each column's stored form
 * must match in both directions. Lookups across kinds go through TABLES in order.
 */
package talnolor

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/**
 * The push database DAO on Room's connection API. Each abo kind has its table
 * (`connection_abo`, `interval_abo`, `journey_abo`) with the common abo columns; the push events
 * of all abos are in `push_event`.
 */
class PushDao_Impl(override val database: RoomDatabase) : PushAboDao() {

    /**
     * Taken from the database's registered type converters on first use, so the database must be
     * built with a PushDatabaseConfig instance.
     */
    override val converters: PushDatabaseConfig by lazy { database.getTypeConverter(PushDatabaseConfig::class) }

    /**
     * Looks only in connection_abo and returns the first matching row or null.
     */
    override fun getPushAbo(id: String): ConnectionPushAbo? = performBlocking(database, true, false) { connection ->
        queryAbos(connection, "connection_abo", "SELECT * FROM connection_abo WHERE id IS ? LIMIT 1", id)
            .firstOrNull() as ConnectionPushAbo?
    }

    /**
     * One prepared statement serves every key: each pass binds the abo id, appends its events in
     * received order to that key's list, and then resets.
     */
    override fun loadPushEventsByAboId(connection: SQLiteConnection, events: MutableMap<String, MutableList<PushEvent>>) {
        connection.prepare("SELECT * FROM push_event WHERE aboId IS ? ORDER BY received").use { stmt ->
            for ((key, list) in events) {
                // bound before the columns are looked up, as the statement runs on the first look-up
                stmt.bindText(1, key)
                val id = getColumnIndexOrThrow(stmt, "id")
                val aboId = getColumnIndexOrThrow(stmt, "aboId")
                val received = getColumnIndexOrThrow(stmt, "received")
                val message = getColumnIndexOrThrow(stmt, "message")
                val timestamp = getColumnIndexOrThrow(stmt, "timestamp")
                while (stmt.step()) {
                    list.add(PushEvent(stmt.getText(aboId), TimeStamp(stmt.getLong(received)), stmt.getText(message)).also {
                        it.id = stmt.getLong(id).toInt()
                        // A null timestamp column stays null instead of becoming epoch zero.
                        it.timestamp = if (stmt.isNull(timestamp)) null else TimeStamp(stmt.getLong(timestamp))
                    })
                }
                // Resets so the statement runs again with the next key's binding.
                stmt.reset()
            }
        }
    }

    /**
     * Searches connection_abo, then interval_abo, then journey_abo, and returns the first row
     * found, or null if the id is in none of them.
     */
    override fun getConnection(id: String): PushAbo? = performBlocking(database, true, false) { connection ->
        TABLES.firstNotNullOfOrNull { table ->
            queryAbos(connection, table, "SELECT * FROM $table WHERE id IS ? LIMIT 1", id).firstOrNull()
        }
    }

    /**
     * Runs the checksum lookup read-only and returns a connection abo or null.
     */
    override fun createAbo(checksum: String?, checksumAnyDay: String?, weekdayPattern: String): ConnectionPushAbo? =
        performBlocking(database, true, false) { connection ->
            ConnectionAboByChecksumQuery(checksum, checksumAnyDay, weekdayPattern, this).invoke(connection)
        }

    /**
     * True exactly when the checksum lookup finds an abo.
     */
    override fun isSubscribed(checksum: String?, checksumAnyDay: String?, weekdayPattern: String): Boolean =
        createAbo(checksum, checksumAnyDay, weekdayPattern) != null

    /**
     * Returns the request params of every interval abo whose weekday string equals weekdays,
     * except the abo with the given id. IS and IS NOT also compare correctly when a value is null.
     */
    override fun getMessages(id: String, weekdays: String): List<TalnolorRequestParams> =
        performBlocking(database, true, false) { connection ->
            queryAbos(connection, "interval_abo", "SELECT * FROM interval_abo WHERE id IS NOT ? AND selectedWeekdays IS ?", id, weekdays)
                .map { (it as IntervalPushAbo).reqParams }
        }

    override fun getAllAbos(): List<PushAbo> = performBlocking(database, true, false) { connection ->
        TABLES.flatMap { table -> queryAbos(connection, table, "SELECT * FROM $table") }
    }

    /**
     * Returns the abos of all three tables subscribed to the channel. The LIKE pattern only
     * narrows the rows, and the exact list check then drops substring matches. For example,
     * channel "12" matches a stored list holding "123" through LIKE, but the check removes that
     * abo.
     */
    override fun deleteEvent(channelId: String): List<PushAbo> = performBlocking(database, true, false) { connection ->
        TABLES.flatMap { table ->
            queryAbos(connection, table, "SELECT * FROM $table WHERE subscribedChannelIds LIKE ?", "%$channelId%")
                .filter { channelId in it.subscribedChannelIds }
        }
    }

    override fun updateAbo(abo: PushAbo) = updateConnection(abo)

    /**
     * Upserts the abo into its kind's table by id. tableOf throws for an unknown kind before
     * anything is written. Push events are not touched.
     */
    override fun updateConnection(abo: PushAbo) {
        performBlocking(database, false, true) { connection ->
            val table = tableOf(abo)
            // Insertion order fixes both the column list and the binding order. An interval abo
            // gives 13 columns (1 kind column plus 12 common ones), and connection and journey
            // abos give 17.
            val values = linkedMapOf<String, Any?>()
            when (abo) {
                is ConnectionPushAbo -> {
                    values["connection"] = converters.connectionToString(abo.connection)
                    values["reqParams"] = converters.connectionRequestParamsToString(abo.reqParams)
                    values["checksum"] = abo.checksum
                    values["checksumAnyDay"] = abo.checksumAnyDay
                    values["isNavigationAbo"] = abo.isNavigationAbo
                }
                is IntervalPushAbo -> values["reqParams"] = converters.connectionRequestParamsToString(abo.reqParams)
                is JourneyPushAbo -> {
                    values["journey"] = converters.journeyToString(abo.journey)
                    values["journeyDepartureLocation"] = converters.locationToString(abo.journeyDepartureLocation)
                    values["journeyArrivalLocation"] = converters.locationToString(abo.journeyArrivalLocation)
                    values["journeyDepartureTime"] = converters.localDateTimeToLong(abo.journeyDepartureTime)
                    values["journeyArrivalTime"] = converters.localDateTimeToLong(abo.journeyArrivalTime)
                }
            }
            values["id"] = abo.id
            // These common columns must match ABO_COLUMNS and the reads in queryAbos.
            values["status"] = AboStringConverter.statusToString(abo.status)
            values["selectedWeekdays"] = AboStringConverter.weekdaysToString(abo.selectedWeekdays)
            values["partDescription"] = abo.partDescription
            values["monitorFlags"] = AboStringConverter.stringListToString(abo.monitorFlags)
            values["endDate"] = converters.localDateToLong(abo.endDate)
            values["subscribedChannelIds"] = AboStringConverter.stringListToString(abo.subscribedChannelIds)
            // Booleans are stored as 1 or 0, which queryAbos reads back by comparing with zero.
            values["noSound"] = abo.noSound
            values["pauseLimit"] = converters.timestampFromInstant(abo.pauseLimit)
            values["notifyDepartureWithoutRTMin"] = abo.notifyDepartureWithoutRTMin
            values["notifyLeadTime"] = abo.notifyLeadTime
            values["notifyInitialDelay"] = abo.notifyInitialDelay
            // Each column name is quoted in backticks and gets one placeholder. With REPLACE, an
            // existing row with the same id is replaced.
            val sql = "INSERT OR REPLACE INTO `$table` (${values.keys.joinToString { "`$it`" }}) VALUES (${values.keys.joinToString { "?" }})"
            connection.prepare(sql).use { stmt ->
                values.values.forEachIndexed { index, value -> bind(stmt, index + 1, value) }
                stmt.step()
            }
        }
    }

    /**
     * Removes the id from all three abo tables and its events from push_event in one write
     * transaction. An unknown id deletes nothing.
     */
    override fun deleteAbo(id: String) {
        performBlocking(database, false, true) { connection ->
            for (table in TABLES + "push_event") {
                connection.prepare("DELETE FROM $table WHERE ${if (table == "push_event") "aboId" else "id"} IS ?").use {
                    it.bindText(1, id)
                    it.step()
                }
            }
        }
    }

    /**
     * Converts the newest event instant from the query into a TimeStamp in milliseconds. A null
     * result stays null.
     */
    override fun refreshEvents(aboId: String): TimeStamp? =
        performBlocking(database, true, false, LatestPushEventTimestampQuery(this, aboId))?.let { TimeStamp(it.toEpochMilliseconds()) }

    /**
     * Deletes all events of each listed abo, rebinding one statement per id. An empty list deletes
     * nothing.
     */
    override fun sendEvents(aboIds: List<String>) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("DELETE FROM push_event WHERE aboId IS ?").use { stmt ->
                for (aboId in aboIds) {
                    stmt.bindText(1, aboId)
                    stmt.step()
                    stmt.reset()
                }
            }
        }
    }

    /**
     * Inserts each event without an id column. A null event timestamp is stored as NULL.
     */
    override fun syncEvents(events: List<PushEvent>) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("INSERT INTO push_event (aboId, received, message, timestamp) VALUES (?, ?, ?, ?)").use { stmt ->
                for (event in events) {
                    bind(stmt, 1, event.aboId)
                    bind(stmt, 2, event.received.millis)
                    bind(stmt, 3, event.message)
                    bind(stmt, 4, event.timestamp?.millis)
                    stmt.step()
                    stmt.reset()
                }
            }
        }
    }

    /** Reads the abos that [sql] selects from [table], each with the common abo columns. */
    private fun queryAbos(connection: SQLiteConnection, table: String, sql: String, vararg args: String): List<PushAbo> =
        connection.prepare(sql).use { stmt ->
            args.forEachIndexed { index, arg -> stmt.bindText(index + 1, arg) }
            val result = mutableListOf<PushAbo>()
            while (stmt.step()) {
                // Any table name other than connection_abo and interval_abo is read as a journey
                // abo.
                val abo: PushAbo = when (table) {
                    "connection_abo" -> ConnectionPushAbo(
                        converters.connectionFromString(text(stmt, "connection")) ?: error("Expected NON-NULL connection"),
                        converters.connectionRequestParamsFromString(text(stmt, "reqParams")) ?: error("Expected NON-NULL reqParams"),
                    ).also {
                        it.checksum = text(stmt, "checksum")
                        it.checksumAnyDay = text(stmt, "checksumAnyDay")
                        it.isNavigationAbo = long(stmt, "isNavigationAbo") != 0L
                    }
                    "interval_abo" -> IntervalPushAbo(
                        converters.connectionRequestParamsFromString(text(stmt, "reqParams")) ?: error("Expected NON-NULL reqParams"),
                    )
                    else -> JourneyPushAbo(converters.journeyFromString(text(stmt, "journey")) ?: error("Expected NON-NULL journey")).also {
                        it.journeyDepartureLocation = converters.locationFromString(text(stmt, "journeyDepartureLocation"))
                        it.journeyArrivalLocation = converters.locationFromString(text(stmt, "journeyArrivalLocation"))
                        it.journeyDepartureTime = converters.localDateTimeFromLong(long(stmt, "journeyDepartureTime"))
                        it.journeyArrivalTime = converters.localDateTimeFromLong(long(stmt, "journeyArrivalTime"))
                    }
                }
                // A null in a required column stops the read with IllegalStateException.
                abo.id = text(stmt, "id") ?: error("Expected NON-NULL id")
                abo.status = AboStringConverter.statusFromString(text(stmt, "status")) ?: error("Expected NON-NULL status")
                abo.selectedWeekdays = AboStringConverter.weekdaysFromString(text(stmt, "selectedWeekdays"))
                    ?: error("Expected NON-NULL selectedWeekdays")
                abo.partDescription = text(stmt, "partDescription")
                abo.monitorFlags = AboStringConverter.stringListFromString(text(stmt, "monitorFlags"))
                abo.endDate = converters.localDateFromLong(long(stmt, "endDate"))
                // A null channel list reads as an empty mutable list.
                abo.subscribedChannelIds = AboStringConverter.stringMutableListFromString(text(stmt, "subscribedChannelIds")) ?: mutableListOf()
                abo.noSound = long(stmt, "noSound") != 0L
                abo.pauseLimit = converters.instantFromTimestamp(long(stmt, "pauseLimit"))
                // Null numbers fall back to -1 for notifyDepartureWithoutRTMin and to 0 for the
                // lead time and the initial delay.
                abo.notifyDepartureWithoutRTMin = long(stmt, "notifyDepartureWithoutRTMin")?.toInt() ?: -1
                abo.notifyLeadTime = long(stmt, "notifyLeadTime")?.toInt() ?: 0
                abo.notifyInitialDelay = long(stmt, "notifyInitialDelay")?.toInt() ?: 0
                result.add(abo)
            }
            result
        }

    /**
     * Looks up the column index by name on every call, and an SQL NULL gives null.
     */
    private fun text(stmt: SQLiteStatement, column: String): String? =
        getColumnIndexOrThrow(stmt, column).let { if (stmt.isNull(it)) null else stmt.getText(it) }

    private fun long(stmt: SQLiteStatement, column: String): Long? =
        getColumnIndexOrThrow(stmt, column).let { if (stmt.isNull(it)) null else stmt.getLong(it) }

    /**
     * Only null, String, Boolean and Number values can be bound. Anything else, such as an
     * unconverted Instant, throws IllegalArgumentException.
     */
    private fun bind(stmt: SQLiteStatement, index: Int, value: Any?) {
        when (value) {
            null -> stmt.bindNull(index)
            is String -> stmt.bindText(index, value)
            is Boolean -> stmt.bindLong(index, if (value) 1L else 0L)
            is Number -> stmt.bindLong(index, value.toLong())
            else -> throw IllegalArgumentException("Cannot store $value")
        }
    }

    private fun tableOf(abo: PushAbo): String = when (abo) {
        is ConnectionPushAbo -> "connection_abo"
        is IntervalPushAbo -> "interval_abo"
        is JourneyPushAbo -> "journey_abo"
        else -> throw IllegalArgumentException("No table for ${abo::class.simpleName}")
    }

    companion object {
        /**
         * The order here decides which table getConnection checks first and the order in which
         * getAllAbos returns abos.
         */
        val TABLES = listOf("connection_abo", "interval_abo", "journey_abo")

        /** The columns every abo table has. */
        const val ABO_COLUMNS = "`id` TEXT NOT NULL, `status` TEXT NOT NULL, `selectedWeekdays` TEXT NOT NULL, " +
            "`partDescription` TEXT, `monitorFlags` TEXT, `endDate` INTEGER, `subscribedChannelIds` TEXT NOT NULL, " +
            "`noSound` INTEGER NOT NULL, `pauseLimit` INTEGER, `notifyDepartureWithoutRTMin` INTEGER NOT NULL, " +
            "`notifyLeadTime` INTEGER NOT NULL, `notifyInitialDelay` INTEGER NOT NULL, PRIMARY KEY(`id`)"
    }
}
