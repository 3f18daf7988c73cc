/*
 * Finds at most one connection_abo row and rebuilds it as a ConnectionPushAbo. A row matches
 * either by the exact checksum with an all-zero weekday mask, or by the any-day checksum with a
 * matching weekday pattern. The query runs on an open SQLiteConnection, and use closes the
 * statement on every path. Columns are found by name and decoded through the dao's converters and
 * AboStringConverter. A required column that decodes to null throws IllegalStateException instead
 * of returning a partial object, and no match returns null.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.model.Connection
import talnolor.AboStringConverter.statusFromString
import talnolor.AboStringConverter.stringListFromString
import talnolor.AboStringConverter.stringMutableListFromString
import talnolor.AboStringConverter.weekdaysFromString

class ConnectionAboByChecksumQuery(
    private val checksum: String?,
    private val checksumAnyDay: String?,
    private val selectedWeekdays: String,
    private val connectionStore: PushAboDao,
) : Function1<SQLiteConnection, ConnectionPushAbo?> {
    @Suppress("LongMethod")
    override fun invoke(_connection: SQLiteConnection): ConnectionPushAbo? {
        // IS instead of = lets a null checksum match rows whose column is NULL. LIMIT 1 with no
        // ORDER BY leaves open which row wins when several match.
        return _connection.prepare("SELECT * FROM connection_abo WHERE (checksum IS ? AND selectedWeekdays IS '0000000') OR (checksumAnyDay IS ? AND selectedWeekdays LIKE ?) LIMIT 1").use {
            // bindText returns Unit, which is non-null, so the elvis branch binds NULL only when
            // checksum itself is null.
            checksum?.let { _checksum ->
                it.bindText(1, _checksum)
            } ?: it.bindNull(1)
            checksumAnyDay?.let { _checksumAnyDay ->
                it.bindText(2, _checksumAnyDay)
            } ?: it.bindNull(2)
            // This value goes to LIKE unescaped, so any % or _ in it acts as a wildcard.
            it.bindText(3, selectedWeekdays)
            // Each index is looked up by column name and throws if the table lacks that column.
            val indexOfRawconnection = getColumnIndexOrThrow(it, "connection")
            val indexOfReqParams = getColumnIndexOrThrow(it, "reqParams")
            val indexOfId = getColumnIndexOrThrow(it, "id")
            val indexOfChecksum = getColumnIndexOrThrow(it, "checksum")
            val indexOfChecksumAnyDay = getColumnIndexOrThrow(it, "checksumAnyDay")
            val indexOfIsNavigationAbo = getColumnIndexOrThrow(it, "isNavigationAbo")
            val indexOfStatus = getColumnIndexOrThrow(it, "status")
            val indexOfSelectedWeekdays = getColumnIndexOrThrow(it, "selectedWeekdays")
            val indexOfPartDescription = getColumnIndexOrThrow(it, "partDescription")
            val indexOfMonitorFlags = getColumnIndexOrThrow(it, "monitorFlags")
            val indexOfEndDate = getColumnIndexOrThrow(it, "endDate")
            val indexOfSubscribedChannelIds =
                getColumnIndexOrThrow(it, "subscribedChannelIds")
            val indexOfNoSound = getColumnIndexOrThrow(it, "noSound")
            val indexOfPauseLimit = getColumnIndexOrThrow(it, "pauseLimit")
            val indexOfNotifyDepartureWithoutRTMin =
                getColumnIndexOrThrow(it, "notifyDepartureWithoutRTMin")
            val indexOfNotifyLeadTime = getColumnIndexOrThrow(it, "notifyLeadTime")
            val indexOfNotifyInitialDelay = getColumnIndexOrThrow(it, "notifyInitialDelay")
            val _result: ConnectionPushAbo?
            if (it.step()) {
                val _tmp: Connection
                val _tmp_1: String? = if (it.isNull(indexOfRawconnection)) {
                    null
                } else {
                    it.getText(indexOfRawconnection)
                }
                // The connection column must decode to non-null, or the whole query throws.
                _tmp = connectionStore.converters.connectionFromString(_tmp_1)
                    ?: throw IllegalStateException("Expected NON-NULL 'de.talnolor.model.Connection', but it was NULL.")
                val _tmp_2: ConnectionRequestParams
                val _tmp_3: String? = if (it.isNull(indexOfReqParams)) {
                    null
                } else {
                    it.getText(indexOfReqParams)
                }
                _tmp_2 = connectionStore.converters.connectionRequestParamsFromString(_tmp_3)
                    ?: throw IllegalStateException("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                val _result_1 = ConnectionPushAbo(_tmp, _tmp_2)
                // The id is read with getText and has no null check, unlike the other text
                // columns.
                _result_1.id = it.getText(indexOfId)
                val _tmp_4: String?
                if (it.isNull(indexOfChecksum)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = it.getText(indexOfChecksum)
                }
                _result_1.checksum = _tmp_4
                val _tmp_9: String?
                if (it.isNull(indexOfChecksumAnyDay)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = it.getText(indexOfChecksumAnyDay)
                }
                _result_1.checksumAnyDay = _tmp_9
                val _tmp_10: Boolean
                // Flags are stored as integers, and any non-zero value reads as true, for example
                // 1 gives true.
                _tmp_10 = it.getLong(indexOfIsNavigationAbo).toInt() != 0
                _result_1.isNavigationAbo = _tmp_10
                val _tmp_11: String?
                _tmp_11 = if (it.isNull(indexOfStatus)) null else it.getText(indexOfStatus)
                // Status, weekdays and subscribed channels are required, and each throws
                // IllegalStateException when its converter yields null.
                _result_1.status = statusFromString(_tmp_11)
                    ?: throw IllegalStateException("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                val _tmp_12: String?
                _tmp_12 = if (it.isNull(indexOfSelectedWeekdays)) null else it.getText(
                    indexOfSelectedWeekdays
                )
                _result_1.selectedWeekdays = weekdaysFromString(_tmp_12)
                    ?: throw IllegalStateException("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                val _tmp_13: String?
                if (it.isNull(indexOfPartDescription)) {
                    _tmp_13 = null
                } else {
                    _tmp_13 = it.getText(indexOfPartDescription)
                }
                _result_1.partDescription = _tmp_13
                val _tmp_14: String?
                _tmp_14 = if (it.isNull(indexOfMonitorFlags)) null else it.getText(
                    indexOfMonitorFlags
                )
                // monitorFlags has no null check, so whatever the converter returns for a NULL
                // column is stored as is.
                _result_1.monitorFlags = stringListFromString(_tmp_14)
                val _tmp_15: Long?
                if (it.isNull(indexOfEndDate)) {
                    _tmp_15 = null
                } else {
                    _tmp_15 = it.getLong(indexOfEndDate)
                }
                // endDate and pauseLimit are stored as longs, and NULL is passed on to the
                // converter as null.
                _result_1.endDate = connectionStore.converters.localDateFromLong(_tmp_15)
                val _tmp_16: String?
                _tmp_16 = if (it.isNull(indexOfSubscribedChannelIds)) null else it.getText(
                    indexOfSubscribedChannelIds
                )
                _result_1.subscribedChannelIds = stringMutableListFromString(_tmp_16)
                    ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                val _tmp_17: Boolean
                _tmp_17 = it.getLong(indexOfNoSound).toInt() != 0
                _result_1.noSound = _tmp_17
                val _tmp_18: Long?
                if (it.isNull(indexOfPauseLimit)) {
                    _tmp_18 = null
                } else {
                    _tmp_18 = it.getLong(indexOfPauseLimit)
                }
                _result_1.pauseLimit = connectionStore.converters.instantFromTimestamp(_tmp_18)
                // The three notify values are read straight as ints, with no null check.
                _result_1.notifyDepartureWithoutRTMin =
                    it.getLong(indexOfNotifyDepartureWithoutRTMin).toInt()
                _result_1.notifyLeadTime = it.getLong(indexOfNotifyLeadTime).toInt()
                _result_1.notifyInitialDelay = it.getLong(indexOfNotifyInitialDelay).toInt()
                _result = _result_1
            } else {
                // No matching row yields null rather than an exception.
                _result = null
            }
            _result
        }
    }
}
