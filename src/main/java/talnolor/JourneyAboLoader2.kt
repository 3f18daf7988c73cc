/*
 * Acts as a function object with two behaviours picked by variant: variant 0 loads every journey
 * subscription that has at least one push event from a database connection, paired with its event
 * list, and any other variant sets a semantics content description from target. The loading path
 * steps one SELECT twice: the first pass puts each row id into a map as a key with an empty list,
 * the map is passed to dao.loadPushEventsByAboId, and the second pass converts each row into a
 * JourneyPushAbo paired with the list under its id. The statement is closed on every exit,
 * including a thrown conversion failure.
 */
package talnolor

import androidx.collection.ArrayMap as CompactMap
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as SQLiteStatementPrepare2
import talnolor.AboStringConverter as PushAboConverters
import talnolor.JourneyAboWithEvents as JourneyPushAboEntry
import talnolor.PushDao_Impl as JourneyAboDao_Impl
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Journey

/**
 * target must be a JourneyAboDao_Impl for variant 0 and a String otherwise; any other type fails
 * with ClassCastException at the cast.
 */
class JourneyAboLoader2(@JvmField val variant: Int, @JvmField val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (variant) {
            0 -> {
                val dao = target as JourneyAboDao_Impl
                val databaseConnection = obj as DatabaseConnection
                // The EXISTS subquery keeps only rows whose id appears as aboId of some
                // push_event; IS also treats two NULLs as equal.
                val statement: SQLiteStatementPrepare2 = databaseConnection.prepare("SELECT * FROM journey_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS journey_abo.id))")
                try {
                    // Column indexes are resolved by name once before stepping, so a missing
                    // column throws here rather than partway through the rows.
                    val journeyColumn = getColumnIndexOrThrow(statement, "journey")
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val departureLocationColumn = getColumnIndexOrThrow(statement, "journeyDepartureLocation")
                    val arrivalLocationColumn = getColumnIndexOrThrow(statement, "journeyArrivalLocation")
                    val departureTimeColumn = getColumnIndexOrThrow(statement, "journeyDepartureTime")
                    val arrivalTimeColumn = getColumnIndexOrThrow(statement, "journeyArrivalTime")
                    val statusColumn = getColumnIndexOrThrow(statement, "status")
                    val weekdaysColumn = getColumnIndexOrThrow(statement, "selectedWeekdays")
                    val partDescriptionColumn = getColumnIndexOrThrow(statement, "partDescription")
                    val monitorFlagsColumn = getColumnIndexOrThrow(statement, "monitorFlags")
                    val endDateColumn = getColumnIndexOrThrow(statement, "endDate")
                    val channelIdsColumn = getColumnIndexOrThrow(statement, "subscribedChannelIds")
                    val noSoundColumn = getColumnIndexOrThrow(statement, "noSound")
                    val pauseLimitColumn = getColumnIndexOrThrow(statement, "pauseLimit")
                    val departureWithoutRtColumn = getColumnIndexOrThrow(statement, "notifyDepartureWithoutRTMin")
                    val leadTimeColumn = getColumnIndexOrThrow(statement, "notifyLeadTime")
                    val initialDelayColumn = getColumnIndexOrThrow(statement, "notifyInitialDelay")
                    val pushEventsByAboId = CompactMap<String, MutableList<PushEvent>>()
                    while (statement.step()) {
                        val aboId = statement.getText(idColumn)
                        // A repeated id keeps its first list, so each id maps to exactly one list.
                        if (!pushEventsByAboId.containsKey(aboId)) {
                            pushEventsByAboId.put(aboId, ArrayList())
                        }
                    }
                    // reset rewinds the statement so the second pass steps through the same rows
                    // again.
                    statement.reset()
                    // After this call, whatever list sits under each id is what the second pass
                    // pairs with that row.
                    dao.loadPushEventsByAboId(databaseConnection, pushEventsByAboId)
                    val result = ArrayList<JourneyPushAboEntry>()
                    while (statement.step()) {
                        val converters = dao.converters
                        val journeyText = if (statement.isNull(journeyColumn)) null else statement.getText(journeyColumn)
                        val journey: Journey? = converters.journeyFromString(journeyText)
                        // journey, status, weekdays and channel ids are required: a NULL column or
                        // a converter returning null aborts the whole load with
                        // IllegalStateException, and the finally block still closes the statement.
                        if (journey == null) {
                            throw IllegalStateException("Expected NON-NULL 'de.talnolor.model.Journey', but it was NULL.")
                        }
                        val journeyPushAbo = JourneyPushAbo(journey)
                        journeyPushAbo.id = statement.getText(idColumn)
                        // Locations, times, endDate and pauseLimit are optional: a NULL column is
                        // handed to its converter as null.
                        journeyPushAbo.journeyDepartureLocation = converters.locationFromString(if (statement.isNull(departureLocationColumn)) null else statement.getText(departureLocationColumn))
                        journeyPushAbo.journeyArrivalLocation = converters.locationFromString(if (statement.isNull(arrivalLocationColumn)) null else statement.getText(arrivalLocationColumn))
                        journeyPushAbo.journeyDepartureTime = converters.localDateTimeFromLong(if (statement.isNull(departureTimeColumn)) null else statement.getLong(departureTimeColumn))
                        journeyPushAbo.journeyArrivalTime = converters.localDateTimeFromLong(if (statement.isNull(arrivalTimeColumn)) null else statement.getLong(arrivalTimeColumn))
                        val statusText = if (statement.isNull(statusColumn)) null else statement.getText(statusColumn)
                        val status: PushAbo.Status? = PushAboConverters.statusFromString(statusText)
                        if (status == null) {
                            throw IllegalStateException("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                        }
                        journeyPushAbo.status = status
                        val weekdaysText = if (statement.isNull(weekdaysColumn)) null else statement.getText(weekdaysColumn)
                        val weekdays: BooleanArray? = PushAboConverters.weekdaysFromString(weekdaysText)
                        if (weekdays == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                        }
                        journeyPushAbo.selectedWeekdays = weekdays
                        journeyPushAbo.partDescription = if (statement.isNull(partDescriptionColumn)) null else statement.getText(partDescriptionColumn)
                        val monitorFlagsText = if (statement.isNull(monitorFlagsColumn)) null else statement.getText(monitorFlagsColumn)
                        journeyPushAbo.monitorFlags = PushAboConverters.stringListFromString(monitorFlagsText)
                        journeyPushAbo.endDate = converters.localDateFromLong(if (statement.isNull(endDateColumn)) null else statement.getLong(endDateColumn))
                        val channelIdsText = if (statement.isNull(channelIdsColumn)) null else statement.getText(channelIdsColumn)
                        val channelIds: MutableList<String>? = PushAboConverters.stringMutableListFromString(channelIdsText)
                        if (channelIds == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                        }
                        journeyPushAbo.subscribedChannelIds = channelIds
                        // noSound is stored as an integer where any non-zero value means true, so
                        // 2 gives true and 0 gives false.
                        journeyPushAbo.noSound = statement.getLong(noSoundColumn).toInt() != 0
                        journeyPushAbo.pauseLimit = converters.instantFromTimestamp(if (statement.isNull(pauseLimitColumn)) null else statement.getLong(pauseLimitColumn))
                        // The notify columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits.
                        journeyPushAbo.notifyDepartureWithoutRTMin = statement.getLong(departureWithoutRtColumn).toInt()
                        journeyPushAbo.notifyLeadTime = statement.getLong(leadTimeColumn).toInt()
                        journeyPushAbo.notifyInitialDelay = statement.getLong(initialDelayColumn).toInt()
                        // getValue throws for an id missing from the map; the first pass added a
                        // key for each id read from these rows.
                        val pushEvents = pushEventsByAboId.getValue(statement.getText(idColumn)) as List<PushEvent>
                        result.add(JourneyPushAboEntry(journeyPushAbo, pushEvents))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Any variant other than 0 treats obj as a semantics receiver, sets its content
                // description to target and returns Unit.
                val receiver = obj as SemanticsReceiver
                receiver.contentDescription = target as String
                return Unit
            }
        }
    }
}
