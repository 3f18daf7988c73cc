/*
 * Loads each interval_abo row whose subscribedChannelIds column matches the channel id under SQL
 * LIKE, and maps every row to an IntervalPushAbo. Column indexes are looked up once, then each row
 * is read field by field, with text columns passed through the DAO's converters or
 * AboStringConverter. A required field that converts to null stops the whole load with an error,
 * and the statement is closed on every exit path.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.IntervalPushAbo

class IntervalAboLoader3(
    private val parser: PushAboDao,
    private val channelId: String,
) : Function1<SQLiteConnection, ArrayList<IntervalPushAbo>> {
    override fun invoke(p1: SQLiteConnection): ArrayList<IntervalPushAbo> {
        // The channel id is bound without added wildcards, so it must match the whole column value
        // unless the id itself contains % or _ characters.
        val _stmt: SQLiteStatement = p1.prepare("SELECT * FROM interval_abo WHERE subscribedChannelIds LIKE ?")
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, channelId)
            // getColumnIndexOrThrow throws when a column is missing from the result, and it does
            // so before any row is read.
            val _columnIndexOfReqParams: Int = getColumnIndexOrThrow(_stmt, "reqParams")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _columnIndexOfSelectedWeekdays: Int = getColumnIndexOrThrow(_stmt, "selectedWeekdays")
            val _columnIndexOfPartDescription: Int = getColumnIndexOrThrow(_stmt, "partDescription")
            val _columnIndexOfMonitorFlags: Int = getColumnIndexOrThrow(_stmt, "monitorFlags")
            val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
            val _columnIndexOfSubscribedChannelIds: Int = getColumnIndexOrThrow(_stmt, "subscribedChannelIds")
            val _columnIndexOfNoSound: Int = getColumnIndexOrThrow(_stmt, "noSound")
            val _columnIndexOfPauseLimit: Int = getColumnIndexOrThrow(_stmt, "pauseLimit")
            val _columnIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_stmt,
                    "notifyDepartureWithoutRTMin")
            val _columnIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_stmt, "notifyLeadTime")
            val _columnIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_stmt, "notifyInitialDelay")
            val _result: ArrayList<IntervalPushAbo> = ArrayList<IntervalPushAbo>()
            while (_stmt.step()) {
                // A NULL column, or text for which the converter returns null, ends the load
                // through error, which throws IllegalStateException; no partial list is returned.
                val _tmpReqParams: TalnolorConnectionRequestParams = parser.converters.connectionRequestParamsFromString(if (_stmt.isNull(_columnIndexOfReqParams)) null else _stmt.getText(_columnIndexOfReqParams))
                    ?: error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                val _item: IntervalPushAbo = IntervalPushAbo(_tmpReqParams)
                _item.id = _stmt.getText(_columnIndexOfId)
                _item.status = AboStringConverter.statusFromString(if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus)) ?: error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                _item.selectedWeekdays = AboStringConverter.weekdaysFromString(if (_stmt.isNull(_columnIndexOfSelectedWeekdays)) null else _stmt.getText(_columnIndexOfSelectedWeekdays)) ?: error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                // partDescription and monitorFlags may stay null, unlike status, weekdays and
                // channel ids.
                _item.partDescription = if (_stmt.isNull(_columnIndexOfPartDescription)) null else _stmt.getText(_columnIndexOfPartDescription)
                _item.monitorFlags = AboStringConverter.stringListFromString(if (_stmt.isNull(_columnIndexOfMonitorFlags)) null else _stmt.getText(_columnIndexOfMonitorFlags))
                // A NULL endDate is passed to the converter as null, not as 0.
                val _tmpEndDate: Long? = if (_stmt.isNull(_columnIndexOfEndDate)) null else _stmt.getLong(_columnIndexOfEndDate)
                _item.endDate = parser.converters.localDateFromLong(_tmpEndDate)
                _item.subscribedChannelIds = AboStringConverter.stringMutableListFromString(if (_stmt.isNull(_columnIndexOfSubscribedChannelIds)) null else _stmt.getText(_columnIndexOfSubscribedChannelIds)) ?: error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                val _tmp: Int = _stmt.getLong(_columnIndexOfNoSound).toInt()
                // Any non-zero stored value counts as true, and 0 counts as false.
                _item.noSound = _tmp != 0
                val _tmpPauseLimit: Long? = if (_stmt.isNull(_columnIndexOfPauseLimit)) null else _stmt.getLong(_columnIndexOfPauseLimit)
                _item.pauseLimit = parser.converters.instantFromTimestamp(_tmpPauseLimit)
                // The three notify values are read as 64-bit integers and narrowed with toInt,
                // which keeps only the low 32 bits of larger values.
                _item.notifyDepartureWithoutRTMin = _stmt.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
                _item.notifyLeadTime = _stmt.getLong(_columnIndexOfNotifyLeadTime).toInt()
                _item.notifyInitialDelay = _stmt.getLong(_columnIndexOfNotifyInitialDelay).toInt()
                _result.add(_item)
            }
            // An empty list is returned when no row matches.
            return _result
        } finally {
            // This runs both on success and when error throws, so this method does not leave the
            // statement open.
            _stmt.close()
        }
    }
}
