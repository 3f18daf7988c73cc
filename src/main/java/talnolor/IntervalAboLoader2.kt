/*
 * Reads at most one interval push subscription by id and rebuilds it as an IntervalPushAbo. The
 * object is constructed from the converted request parameters, and the other columns are then
 * copied onto its properties one by one, most of them through database.converters or
 * AboStringConverter. Request parameters, status, weekdays and subscribed channel ids must convert
 * to non-null values, or the load fails with error. The other converted fields are assigned
 * without that check.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.IntervalPushAbo

class IntervalAboLoader2(private val database: PushAboDao, private val id: String) : (DatabaseConnection) -> IntervalPushAbo?{
    override fun invoke(databaseConnection: DatabaseConnection): IntervalPushAbo? {
        // IS acts like = for the non-null id bound here, and LIMIT 1 means at most one row is
        // stepped.
        val _sql: String = "SELECT * FROM interval_abo WHERE id IS ? LIMIT 1"
        val _statement: SQLiteStatement = databaseConnection.prepare(_sql)
        try {
            _statement.bindText(1, id)
            // Indexes are resolved by name before stepping, so a missing column throws even when
            // no row matches.
            val _columnIndexOfReqParams: Int = getColumnIndexOrThrow(_statement, "reqParams")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_statement, "status")
            val _columnIndexOfSelectedWeekdays: Int = getColumnIndexOrThrow(_statement, "selectedWeekdays")
            val _columnIndexOfPartDescription: Int = getColumnIndexOrThrow(_statement, "partDescription")
            val _columnIndexOfMonitorFlags: Int = getColumnIndexOrThrow(_statement, "monitorFlags")
            val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_statement, "endDate")
            val _columnIndexOfSubscribedChannelIds: Int = getColumnIndexOrThrow(_statement, "subscribedChannelIds")
            val _columnIndexOfNoSound: Int = getColumnIndexOrThrow(_statement, "noSound")
            val _columnIndexOfPauseLimit: Int = getColumnIndexOrThrow(_statement, "pauseLimit")
            val _columnIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_statement, "notifyDepartureWithoutRTMin")
            val _columnIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_statement, "notifyLeadTime")
            val _columnIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_statement, "notifyInitialDelay")
            // Stays null when step finds no row, and that null is what invoke returns.
            var _result: IntervalPushAbo? = null
            if (_statement.step()) {
                val _tmpReqParams: String?
                if (_statement.isNull(_columnIndexOfReqParams)) {
                    _tmpReqParams = null
                } else {
                    _tmpReqParams = _statement.getText(_columnIndexOfReqParams)
                }
                // Request params are converted first because IntervalPushAbo needs them at
                // construction; a null from the converter aborts the load.
                val _tmpReqParams_1 = database.converters.connectionRequestParamsFromString(_tmpReqParams)
                if (_tmpReqParams_1 == null) {
                    error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                }
                _result = IntervalPushAbo(_tmpReqParams_1)
                _result.id = _statement.getText(_columnIndexOfId)
                val _tmpStatus: String?
                if (_statement.isNull(_columnIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _statement.getText(_columnIndexOfStatus)
                }
                // Status, like weekdays and channel ids below, is converted even when the column
                // is NULL, and a null result throws instead of leaving the property unset.
                val _tmpStatus_1 = AboStringConverter.statusFromString(_tmpStatus)
                if (_tmpStatus_1 == null) {
                    error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                }
                _result.status = _tmpStatus_1
                val _tmpSelectedWeekdays: String?
                if (_statement.isNull(_columnIndexOfSelectedWeekdays)) {
                    _tmpSelectedWeekdays = null
                } else {
                    _tmpSelectedWeekdays = _statement.getText(_columnIndexOfSelectedWeekdays)
                }
                val _tmpSelectedWeekdays_1: BooleanArray? = AboStringConverter.weekdaysFromString(_tmpSelectedWeekdays)
                if (_tmpSelectedWeekdays_1 == null) {
                    error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                }
                _result.selectedWeekdays = _tmpSelectedWeekdays_1
                if (_statement.isNull(_columnIndexOfPartDescription)) {
                    _result.partDescription = null
                } else {
                    _result.partDescription = _statement.getText(_columnIndexOfPartDescription)
                }
                val _tmpMonitorFlags: String?
                if (_statement.isNull(_columnIndexOfMonitorFlags)) {
                    _tmpMonitorFlags = null
                } else {
                    _tmpMonitorFlags = _statement.getText(_columnIndexOfMonitorFlags)
                }
                // Monitor flags accept a null conversion result and are assigned as is.
                val _tmpMonitorFlags_1 = AboStringConverter.stringListFromString(_tmpMonitorFlags)
                _result.monitorFlags = _tmpMonitorFlags_1
                val _tmpEndDate: Long?
                if (_statement.isNull(_columnIndexOfEndDate)) {
                    _tmpEndDate = null
                } else {
                    _tmpEndDate = _statement.getLong(_columnIndexOfEndDate)
                }
                // The raw Long, or null, is handed to localDateFromLong, and its result is
                // assigned without a null check; pauseLimit below is treated the same way with
                // instantFromTimestamp.
                val _tmpEndDate_1 = database.converters.localDateFromLong(_tmpEndDate)
                _result.endDate = _tmpEndDate_1
                val _tmpSubscribedChannelIds: String?
                if (_statement.isNull(_columnIndexOfSubscribedChannelIds)) {
                    _tmpSubscribedChannelIds = null
                } else {
                    _tmpSubscribedChannelIds = _statement.getText(_columnIndexOfSubscribedChannelIds)
                }
                val _tmpSubscribedChannelIds_1: MutableList<String>? = AboStringConverter.stringMutableListFromString(_tmpSubscribedChannelIds)
                if (_tmpSubscribedChannelIds_1 == null) {
                    error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                }
                _result.subscribedChannelIds = _tmpSubscribedChannelIds_1
                val _tmpNoSound: Int
                _tmpNoSound = _statement.getLong(_columnIndexOfNoSound).toInt()
                // The column is read as an integer and turned into a boolean: 0 becomes false, and
                // any other value, such as 1 or -1, becomes true.
                _result.noSound = _tmpNoSound != 0
                val _tmpPauseLimit: Long?
                if (_statement.isNull(_columnIndexOfPauseLimit)) {
                    _tmpPauseLimit = null
                } else {
                    _tmpPauseLimit = _statement.getLong(_columnIndexOfPauseLimit)
                }
                val _tmpPauseLimit_1 = database.converters.instantFromTimestamp(_tmpPauseLimit)
                _result.pauseLimit = _tmpPauseLimit_1
                val _tmpNotifyDepartureWithoutRTMin: Int
                // The three notify values are read as Long and narrowed to Int without a NULL
                // check.
                _tmpNotifyDepartureWithoutRTMin = _statement.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
                _result.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
                val _tmpNotifyLeadTime: Int
                _tmpNotifyLeadTime = _statement.getLong(_columnIndexOfNotifyLeadTime).toInt()
                _result.notifyLeadTime = _tmpNotifyLeadTime
                val _tmpNotifyInitialDelay: Int
                _tmpNotifyInitialDelay = _statement.getLong(_columnIndexOfNotifyInitialDelay).toInt()
                _result.notifyInitialDelay = _tmpNotifyInitialDelay
            }
            return _result
        } finally {
            // finally closes the statement on every exit path, including the errors thrown by the
            // non-null checks.
            _statement.close()
        }
    }

}
