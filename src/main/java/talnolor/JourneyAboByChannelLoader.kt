/*
 * Queries journey_abo rows whose subscribedChannelIds column matches a LIKE pattern and maps each
 * row to a JourneyPushAbo. Column positions are looked up once by name before stepping. Each row
 * is then read column by column, with stored text and integer values passing through the DAO's
 * converters or AboStringConverter into typed fields. Journey, status, weekdays and subscribed
 * channel ids must convert to non-null values, or the whole load fails with an
 * IllegalStateException. Other converted fields may stay null. The statement is closed on every
 * path, including failure.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.model.Journey

/**
 * Holds the DAO whose converters decode the columns and the pattern bound to the single LIKE
 * parameter; it is invoked with an open connection.
 */
class JourneyAboByChannelLoader(
    @JvmField val provider: PushAboDao,
    @JvmField val `$subscribedChannelId`: String
) : Function1<DatabaseConnection, List<JourneyPushAbo>> {
    override fun invoke(_connection: DatabaseConnection): List<JourneyPushAbo> {
        val statement = _connection.prepare("SELECT * FROM journey_abo WHERE subscribedChannelIds LIKE ?")
        try {
            // The value is bound exactly as given, so any % or _ wildcards must already be in it;
            // without them, LIKE only matches the whole column text, and SQLite ignores ASCII case
            // by default.
            statement.bindText(1, `$subscribedChannelId`)
            // Throws if any named column is missing from the result before any row is read, so a
            // schema mismatch fails here and not as a wrong read.
            val index_journey = getColumnIndexOrThrow(statement, "journey")
            val index_id = getColumnIndexOrThrow(statement, "id")
            val index_journeyDepartureLocation = getColumnIndexOrThrow(statement, "journeyDepartureLocation")
            val index_journeyArrivalLocation = getColumnIndexOrThrow(statement, "journeyArrivalLocation")
            val index_journeyDepartureTime = getColumnIndexOrThrow(statement, "journeyDepartureTime")
            val index_journeyArrivalTime = getColumnIndexOrThrow(statement, "journeyArrivalTime")
            val index_status = getColumnIndexOrThrow(statement, "status")
            val index_selectedWeekdays = getColumnIndexOrThrow(statement, "selectedWeekdays")
            val index_partDescription = getColumnIndexOrThrow(statement, "partDescription")
            val index_monitorFlags = getColumnIndexOrThrow(statement, "monitorFlags")
            val index_endDate = getColumnIndexOrThrow(statement, "endDate")
            val index_subscribedChannelIds = getColumnIndexOrThrow(statement, "subscribedChannelIds")
            val index_noSound = getColumnIndexOrThrow(statement, "noSound")
            val index_pauseLimit = getColumnIndexOrThrow(statement, "pauseLimit")
            val index_notifyDepartureWithoutRTMin = getColumnIndexOrThrow(statement, "notifyDepartureWithoutRTMin")
            val index_notifyLeadTime = getColumnIndexOrThrow(statement, "notifyLeadTime")
            val index_notifyInitialDelay = getColumnIndexOrThrow(statement, "notifyInitialDelay")
            // Filled in row order and returned as is, with no sorting or de-duplication.
            val _collectionResult = ArrayList<JourneyPushAbo>()
            // Fetched once and reused for every row.
            val converters = provider.converters
            // step() moves to the next row and returns false after the last one, so a pattern that
            // matches nothing yields an empty list.
            while (statement.step()) {
                val _item: JourneyPushAbo
                val _tmpJourney: Journey
                val _tmpJourney_1: String?
                if (statement.isNull(index_journey)) { _tmpJourney_1 = null } else { _tmpJourney_1 = statement.getText(index_journey) }
                // A NULL column reaches the converter as null; a null result is fatal below
                // because the constructor requires a Journey.
                val _tmpJourney_2 = converters.journeyFromString(_tmpJourney_1)
                // error() throws IllegalStateException and aborts the whole load, discarding rows
                // already read; the finally block still closes the statement.
                if (_tmpJourney_2 == null) {
                    error("Expected NON-NULL 'de.talnolor.model.Journey', but it was NULL.")
                } else {
                    _tmpJourney = _tmpJourney_2
                }
                // Only the journey goes through the constructor; every other field is assigned
                // afterwards on the mutable item.
                _item = JourneyPushAbo(_tmpJourney)
                // id is read with no NULL check, so the column is treated as non-null text.
                _item.id = statement.getText(index_id)
                val _tmpJourneyDepartureLocation_3: String?
                if (statement.isNull(index_journeyDepartureLocation)) { _tmpJourneyDepartureLocation_3 = null } else { _tmpJourneyDepartureLocation_3 = statement.getText(index_journeyDepartureLocation) }
                // The location and time converters accept null, and their results are stored
                // unchecked, so these fields may end up null.
                val _tmpJourneyDepartureLocation = converters.locationFromString(_tmpJourneyDepartureLocation_3)
                _item.journeyDepartureLocation = _tmpJourneyDepartureLocation
                val _tmpJourneyArrivalLocation_3: String?
                if (statement.isNull(index_journeyArrivalLocation)) { _tmpJourneyArrivalLocation_3 = null } else { _tmpJourneyArrivalLocation_3 = statement.getText(index_journeyArrivalLocation) }
                val _tmpJourneyArrivalLocation = converters.locationFromString(_tmpJourneyArrivalLocation_3)
                _item.journeyArrivalLocation = _tmpJourneyArrivalLocation
                val _tmpJourneyDepartureTime_3: Long?
                if (statement.isNull(index_journeyDepartureTime)) { _tmpJourneyDepartureTime_3 = null } else { _tmpJourneyDepartureTime_3 = statement.getLong(index_journeyDepartureTime) }
                // Times are stored as integers and converted to date-time values by the DAO
                // converters; a NULL column passes null.
                val _tmpJourneyDepartureTime = converters.localDateTimeFromLong(_tmpJourneyDepartureTime_3)
                _item.journeyDepartureTime = _tmpJourneyDepartureTime
                val _tmpJourneyArrivalTime_3: Long?
                if (statement.isNull(index_journeyArrivalTime)) { _tmpJourneyArrivalTime_3 = null } else { _tmpJourneyArrivalTime_3 = statement.getLong(index_journeyArrivalTime) }
                val _tmpJourneyArrivalTime = converters.localDateTimeFromLong(_tmpJourneyArrivalTime_3)
                _item.journeyArrivalTime = _tmpJourneyArrivalTime
                val _tmpStatus: PushAbo.Status
                val _tmpStaus: String?
                if (statement.isNull(index_status)) { _tmpStaus = null } else { _tmpStaus = statement.getText(index_status) }
                // Status is decoded by the static AboStringConverter, not the DAO's converters,
                // and a null result is fatal.
                val _tmpStatus_1 = AboStringConverter.statusFromString(_tmpStaus)
                if (_tmpStatus_1 == null) {
                    error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                } else {
                    _tmpStatus = _tmpStatus_1
                }
                _item.status = _tmpStatus
                val _tmpSelectedWeekdays: BooleanArray
                val _tmpSelectedWeekdays_3: String?
                if (statement.isNull(index_selectedWeekdays)) { _tmpSelectedWeekdays_3 = null } else { _tmpSelectedWeekdays_3 = statement.getText(index_selectedWeekdays) }
                // Weekdays are stored as text and decoded to a BooleanArray, which must not be
                // null.
                val _tmpSelectedWeekdays_1 = AboStringConverter.weekdaysFromString(_tmpSelectedWeekdays_3)
                if (_tmpSelectedWeekdays_1 == null) {
                    error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                } else {
                    _tmpSelectedWeekdays = _tmpSelectedWeekdays_1
                }
                _item.selectedWeekdays = _tmpSelectedWeekdays
                val _tmpPartDescription: String?
                if (statement.isNull(index_partDescription)) { _tmpPartDescription = null } else { _tmpPartDescription = statement.getText(index_partDescription) }
                _item.partDescription = _tmpPartDescription
                val _tmpMonitorFlags_3: String?
                if (statement.isNull(index_monitorFlags)) { _tmpMonitorFlags_3 = null } else { _tmpMonitorFlags_3 = statement.getText(index_monitorFlags) }
                // The monitor flag list is assigned even when null, unlike the subscribed channel
                // list below.
                val _tmpMonitorFlags = AboStringConverter.stringListFromString(_tmpMonitorFlags_3)
                _item.monitorFlags = _tmpMonitorFlags
                val _tmpEndDate_3: Long?
                if (statement.isNull(index_endDate)) { _tmpEndDate_3 = null } else { _tmpEndDate_3 = statement.getLong(index_endDate) }
                val _tmpEndDate = converters.localDateFromLong(_tmpEndDate_3)
                _item.endDate = _tmpEndDate
                val _tmpSubscribedChannelIds: MutableList<String>
                val _tmpSubscribedChannelIds_3: String?
                if (statement.isNull(index_subscribedChannelIds)) { _tmpSubscribedChannelIds_3 = null } else { _tmpSubscribedChannelIds_3 = statement.getText(index_subscribedChannelIds) }
                // Decodes the stored column value, not the query pattern, and it must yield a
                // non-null mutable list.
                val _tmpSubscribedChannelIds_1 = AboStringConverter.stringMutableListFromString(_tmpSubscribedChannelIds_3)
                if (_tmpSubscribedChannelIds_1 == null) {
                    error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                } else {
                    _tmpSubscribedChannelIds = _tmpSubscribedChannelIds_1
                }
                _item.subscribedChannelIds = _tmpSubscribedChannelIds
                val _tmpNoSound: Boolean
                val _tmp: Int
                // Read with no NULL check; any nonzero value maps to true, so 1 or 2 give true and
                // 0 gives false.
                _tmp = statement.getLong(index_noSound).toInt()
                _tmpNoSound = _tmp != 0
                _item.noSound = _tmpNoSound
                val _tmpPauseLimit_3: Long?
                if (statement.isNull(index_pauseLimit)) { _tmpPauseLimit_3 = null } else { _tmpPauseLimit_3 = statement.getLong(index_pauseLimit) }
                // The integer timestamp becomes pauseLimit through the DAO converter, with null
                // passed on for a NULL column.
                val _tmpPauseLimit = converters.instantFromTimestamp(_tmpPauseLimit_3)
                _item.pauseLimit = _tmpPauseLimit
                val _tmpNotifyDepartureWithoutRTMin: Int
                // These three integers are read as Long and narrowed with toInt(), which keeps
                // only the low 32 bits of any value outside the Int range.
                _tmpNotifyDepartureWithoutRTMin = statement.getLong(index_notifyDepartureWithoutRTMin).toInt()
                _item.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
                val _tmpNotifyLeadTime: Int
                _tmpNotifyLeadTime = statement.getLong(index_notifyLeadTime).toInt()
                _item.notifyLeadTime = _tmpNotifyLeadTime
                val _tmpNotifyInitialDelay: Int
                _tmpNotifyInitialDelay = statement.getLong(index_notifyInitialDelay).toInt()
                _item.notifyInitialDelay = _tmpNotifyInitialDelay
                _collectionResult.add(_item)
            }
            // Rows come back in SQLite's order, because the query has no ORDER BY.
            return _collectionResult
        } finally {
            // Runs after both a normal return and any thrown error, releasing the prepared
            // statement.
            statement.close()
        }
    }
}
