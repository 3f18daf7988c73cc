/*
 * Holds one of two actions, chosen by which constructor built it: writing text as ignorable
 * whitespace to a DomWriter, or loading one journey subscription by id from an SQLite connection.
 * Each constructor sets kind, and invoke branches on it; target and argument keep the
 * constructor's two arguments. The lookup prepares a query and maps each column of the first
 * matching row into a JourneyPushAbo, using the dao's converters and AboStringConverter. It closes
 * the statement on every path.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.talnolor.data.Abo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.model.Journey

/**
 * The argument and result are untyped, so the caller must pass the value type the chosen kind
 * expects; a wrong type fails at the cast with ClassCastException.
 */
class JourneyAboLoader4 : (Any?) -> Any? {

    /**
     * 0 selects the whitespace write and 1 the database lookup; any value other than 0 falls
     * through to the lookup.
     */
    private val kind: Int
    private val argument: String
    /**
     * Either a PushAboDao or a DomWriter, cast back in invoke according to kind.
     */
    private val target: Any

    constructor(dao: PushAboDao, journeyId: String) {
        kind = 1
        argument = journeyId
        target = dao
    }

    constructor(writer: nl.adaptivity.xmlutil.DomWriter, text: String) {
        kind = 0
        target = writer
        argument = text
    }

    /**
     * For kind 0 the cast only checks that the value is the dom writer's Document; the result is always Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                value as nl.adaptivity.xmlutil.dom2.Document
                (target as nl.adaptivity.xmlutil.DomWriter).ignorableWhitespace(argument)
                Unit
            }
            else -> getAbo(value as SQLiteConnection)
        }
    }

    /**
     * Returns null when no row has this id. Throws IllegalStateException when a required column
     * (journey, status, selectedWeekdays, subscribedChannelIds) converts to null, and the index
     * lookups throw if a named column is absent.
     */
    private fun getAbo(connection: SQLiteConnection): Abo? {
        val journeyId = argument
        val converters = (target as PushAboDao).converters
        // LIMIT 1 returns at most one row even if ids repeat; IS acts like = here because the
        // bound id is a non-null String.
        val statement = connection.prepare("SELECT * FROM journey_abo WHERE id IS ? LIMIT 1")
        try {
            // Parameter indices start at 1, so this binds the single placeholder.
            statement.bindText(1, journeyId)
            // Columns are looked up by name, so the mapping does not depend on the order in which
            // SELECT * returns them.
            val _cursorIndexOfColJourney = getColumnIndexOrThrow(statement, "journey")
            val _cursorIndexOfColId = getColumnIndexOrThrow(statement, "id")
            val _cursorIndexOfColJourneyDepartureLocation =
                getColumnIndexOrThrow(statement, "journeyDepartureLocation")
            val _cursorIndexOfColJourneyArrivalLocation =
                getColumnIndexOrThrow(statement, "journeyArrivalLocation")
            val _cursorIndexOfColJourneyDepartureTime =
                getColumnIndexOrThrow(statement, "journeyDepartureTime")
            val _cursorIndexOfColJourneyArrivalTime =
                getColumnIndexOrThrow(statement, "journeyArrivalTime")
            val _cursorIndexOfColStatus = getColumnIndexOrThrow(statement, "status")
            val _cursorIndexOfColSelectedWeekdays =
                getColumnIndexOrThrow(statement, "selectedWeekdays")
            val _cursorIndexOfColPartDescription = getColumnIndexOrThrow(statement, "partDescription")
            val _cursorIndexOfColMonitorFlags = getColumnIndexOrThrow(statement, "monitorFlags")
            val _cursorIndexOfColEndDate = getColumnIndexOrThrow(statement, "endDate")
            val _cursorIndexOfColSubscribedChannelIds =
                getColumnIndexOrThrow(statement, "subscribedChannelIds")
            val _cursorIndexOfColNoSound = getColumnIndexOrThrow(statement, "noSound")
            val _cursorIndexOfColPauseLimit = getColumnIndexOrThrow(statement, "pauseLimit")
            val _cursorIndexOfColNotifyDepartureWithoutRTMin =
                getColumnIndexOrThrow(statement, "notifyDepartureWithoutRTMin")
            val _cursorIndexOfColNotifyLeadTime = getColumnIndexOrThrow(statement, "notifyLeadTime")
            val _cursorIndexOfColNotifyInitialDelay =
                getColumnIndexOrThrow(statement, "notifyInitialDelay")
            // step() moves to the first row and returns false when the query matched nothing,
            // which yields null.
            val _result: Abo? = if (statement.step()) {
                val _tmpJourney: String? = if (statement.isNull(_cursorIndexOfColJourney)) null
                else statement.getText(_cursorIndexOfColJourney)
                // The journey is a constructor argument of JourneyPushAbo, so a null column or a
                // null converter result stops with an error before any other field is read.
                val _tmpJourney_1: Journey = converters.journeyFromString(_tmpJourney)
                    ?: error("Expected NON-NULL 'de.talnolor.model.Journey', but it was NULL.")
                val _result_1: JourneyPushAbo = JourneyPushAbo(_tmpJourney_1)
                // id is read without a null check; the row was matched on a non-null id, so it
                // cannot be NULL.
                val _tmpId: String = statement.getText(_cursorIndexOfColId)
                _result_1.id = _tmpId
                val _tmpJourneyDepartureLocation: String? =
                    if (statement.isNull(_cursorIndexOfColJourneyDepartureLocation)) null
                    else statement.getText(_cursorIndexOfColJourneyDepartureLocation)
                // Location and time columns may be NULL; the null goes to the converter, which
                // decides the field value.
                _result_1.journeyDepartureLocation =
                    converters.locationFromString(_tmpJourneyDepartureLocation)
                val _tmpJourneyArrivalLocation: String? =
                    if (statement.isNull(_cursorIndexOfColJourneyArrivalLocation)) null
                    else statement.getText(_cursorIndexOfColJourneyArrivalLocation)
                _result_1.journeyArrivalLocation =
                    converters.locationFromString(_tmpJourneyArrivalLocation)
                val _tmpJourneyDepartureTime: Long? =
                    if (statement.isNull(_cursorIndexOfColJourneyDepartureTime)) null
                    else statement.getLong(_cursorIndexOfColJourneyDepartureTime)
                _result_1.journeyDepartureTime =
                    converters.localDateTimeFromLong(_tmpJourneyDepartureTime)
                val _tmpJourneyArrivalTime: Long? =
                    if (statement.isNull(_cursorIndexOfColJourneyArrivalTime)) null
                    else statement.getLong(_cursorIndexOfColJourneyArrivalTime)
                _result_1.journeyArrivalTime = converters.localDateTimeFromLong(_tmpJourneyArrivalTime)
                val _tmpStatus: String? =
                    if (statement.isNull(_cursorIndexOfColStatus)) null
                    else statement.getText(_cursorIndexOfColStatus)
                // Status and weekdays go through AboStringConverter directly instead of the dao's
                // converters, and neither may come back null.
                val _tmpStatus_1: PushAbo.Status = AboStringConverter.statusFromString(_tmpStatus)
                    ?: error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                _result_1.status = _tmpStatus_1
                val _tmpSelectedWeekdays: String? =
                    if (statement.isNull(_cursorIndexOfColSelectedWeekdays)) null
                    else statement.getText(_cursorIndexOfColSelectedWeekdays)
                val _tmpSelectedWeekdays_1: BooleanArray =
                    AboStringConverter.weekdaysFromString(_tmpSelectedWeekdays)
                        ?: error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                _result_1.selectedWeekdays = _tmpSelectedWeekdays_1
                val _tmpPartDescription: String?
                if (statement.isNull(_cursorIndexOfColPartDescription)) {
                    _tmpPartDescription = null
                } else {
                    _tmpPartDescription = statement.getText(_cursorIndexOfColPartDescription)
                }
                _result_1.partDescription = _tmpPartDescription
                val _tmpMonitorFlags: String? =
                    if (statement.isNull(_cursorIndexOfColMonitorFlags)) null
                    else statement.getText(_cursorIndexOfColMonitorFlags)
                // monitorFlags keeps the converter result as it is, null included.
                _result_1.monitorFlags = AboStringConverter.stringListFromString(_tmpMonitorFlags)
                val _tmpEndDate: Long? =
                    if (statement.isNull(_cursorIndexOfColEndDate)) null
                    else statement.getLong(_cursorIndexOfColEndDate)
                _result_1.endDate = converters.localDateFromLong(_tmpEndDate)
                val _tmpSubscribedChannelIds: String? =
                    if (statement.isNull(_cursorIndexOfColSubscribedChannelIds)) null
                    else statement.getText(_cursorIndexOfColSubscribedChannelIds)
                _result_1.subscribedChannelIds =
                    AboStringConverter.stringMutableListFromString(_tmpSubscribedChannelIds)
                        ?: error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                val _tmpNoSound: Int
                // Integer columns are read as Long; noSound is true for any nonzero value, so 0
                // gives false and 1 or 2 gives true.
                _tmpNoSound = statement.getLong(_cursorIndexOfColNoSound).toInt()
                _result_1.noSound = _tmpNoSound != 0
                val _tmpPauseLimit: Long? =
                    if (statement.isNull(_cursorIndexOfColPauseLimit)) null
                    else statement.getLong(_cursorIndexOfColPauseLimit)
                _result_1.pauseLimit = converters.instantFromTimestamp(_tmpPauseLimit)
                val _tmpNotifyDepartureWithoutRTMin: Int
                // toInt keeps only the low 32 bits, so a stored 4294967297 would become 1; values
                // within Int range pass through unchanged.
                _tmpNotifyDepartureWithoutRTMin =
                    statement.getLong(_cursorIndexOfColNotifyDepartureWithoutRTMin).toInt()
                _result_1.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
                val _tmpNotifyLeadTime: Int
                _tmpNotifyLeadTime = statement.getLong(_cursorIndexOfColNotifyLeadTime).toInt()
                _result_1.notifyLeadTime = _tmpNotifyLeadTime
                val _tmpNotifyInitialDelay: Int
                _tmpNotifyInitialDelay = statement.getLong(_cursorIndexOfColNotifyInitialDelay).toInt()
                _result_1.notifyInitialDelay = _tmpNotifyInitialDelay
                _result_1
            } else {
                null
            }
            return _result
        } finally {
            statement.close()
        }
    }

}
