/*
 * Loads one connection push subscription row by id together with its push events, as a function
 * over an open SQLite connection. The prepared statement is stepped once to collect ids into a map
 * of empty event lists, then reset and handed with that map to the DAO's event loader. It is then
 * stepped again to turn the row into a ConnectionPushAbo. Column values pass through the DAO's
 * converters and AboStringConverter, and the pair of subscription and events is returned, or null
 * when no row has the id.
 */
package talnolor

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as StatementWrapper
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Connection
import talnolor.ConnectionAboWithEvents as ConnectionPushAboWithEvents

/**
 * The id to look up and the DAO, whose converters and event loader the query relies on, are fixed
 * at construction; each invoke runs a fresh query.
 */
internal class ConnectionAboLoader(
    private val aboId: String,
    private val repository: PushAboDao
): (DatabaseConnection) -> ConnectionPushAboWithEvents? {

    override fun invoke(_connection: DatabaseConnection): ConnectionPushAboWithEvents? {
        // IS compares like = but also treats two NULLs as equal; LIMIT 1 caps the result at one
        // row.
        val _stmt: StatementWrapper = _connection.prepare("SELECT * FROM connection_abo WHERE id IS ? LIMIT 1")
        // use closes the statement on every exit path, including the error calls below.
        _stmt.use { _stmt ->
            var _argIndex: Int = 1
            // SQLite parameters are numbered from 1, so this binds the single placeholder.
            _stmt.bindText(_argIndex, aboId)
            // Indices are resolved by column name before stepping and throw if a column is absent,
            // so a schema change fails here rather than reading the wrong field.
            val _columnIndexOfConnection: Int = getColumnIndexOrThrow(_stmt, "connection")
            val _columnIndexOfReqParams: Int = getColumnIndexOrThrow(_stmt, "reqParams")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfChecksum: Int = getColumnIndexOrThrow(_stmt, "checksum")
            val _columnIndexOfChecksumAnyDay: Int = getColumnIndexOrThrow(_stmt, "checksumAnyDay")
            val _columnIndexOfIsNavigationAbo: Int = getColumnIndexOrThrow(_stmt, "isNavigationAbo")
            val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
            val _columnIndexOfSelectedWeekdays: Int = getColumnIndexOrThrow(_stmt, "selectedWeekdays")
            val _columnIndexOfPartDescription: Int = getColumnIndexOrThrow(_stmt, "partDescription")
            val _columnIndexOfMonitorFlags: Int = getColumnIndexOrThrow(_stmt, "monitorFlags")
            val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
            val _columnIndexOfSubscribedChannelIds: Int = getColumnIndexOrThrow(_stmt, "subscribedChannelIds")
            val _columnIndexOfNoSound: Int = getColumnIndexOrThrow(_stmt, "noSound")
            val _columnIndexOfPauseLimit: Int = getColumnIndexOrThrow(_stmt, "pauseLimit")
            val _columnIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_stmt, "notifyDepartureWithoutRTMin")
            val _columnIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_stmt, "notifyLeadTime")
            val _columnIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_stmt, "notifyInitialDelay")
            // Keyed by subscription id; each list starts empty and the whole map is handed to the
            // event loader.
            val _collectionPushEvent: MutableMap<String, MutableList<PushEvent>> = ArrayMap<String, MutableList<PushEvent>>()
            while (_stmt.step()) {
                val _key: String
                _key = _stmt.getText(_columnIndexOfId)
                // Only the first occurrence of an id creates a list, so duplicate ids share one
                // entry.
                if (!_collectionPushEvent.containsKey(_key)) {
                    _collectionPushEvent.put(_key, mutableListOf<PushEvent>())
                }
            }
            // Rewinds the statement so the same bound query can be stepped again from the first
            // row; the id binding stays in place.
            _stmt.reset()
            repository.loadPushEventsByAboId(_connection, _collectionPushEvent)
            val _result: ConnectionPushAboWithEvents?
            if (_stmt.step()) {
                val _tmpConnection: String?
                if (_stmt.isNull(_columnIndexOfConnection)) {
                    _tmpConnection = null
                } else {
                    _tmpConnection = _stmt.getText(_columnIndexOfConnection)
                }
                // A null column and a converter returning null both end in error(), which throws
                // IllegalStateException and aborts the load.
                val _tmpConnectionType: Connection = repository.converters.connectionFromString(_tmpConnection) ?: error("Expected NON-NULL 'de.talnolor.model.Connection', but it was NULL.")
                val __talnoLorConnectionRequestParamsType: String?
                if (_stmt.isNull(_columnIndexOfReqParams)) {
                    __talnoLorConnectionRequestParamsType = null
                } else {
                    __talnoLorConnectionRequestParamsType = _stmt.getText(_columnIndexOfReqParams)
                }
                val _tmpTalnoLorConnectionRequestParamsType: TalnolorRequestParams = repository.converters.connectionRequestParamsFromString(__talnoLorConnectionRequestParamsType) ?: error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                // The subscription is built from the two required columns first; the remaining
                // fields are then set on it one by one.
                val repositoryItem: ConnectionPushAbo = ConnectionPushAbo(_tmpConnectionType, _tmpTalnoLorConnectionRequestParamsType)
                repositoryItem.id = _stmt.getText(_columnIndexOfId)
                val _tmpChecksum: String?
                if (_stmt.isNull(_columnIndexOfChecksum)) {
                    _tmpChecksum = null
                } else {
                    _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
                }
                repositoryItem.checksum = _tmpChecksum
                val _tmpChecksumAnyDay: String?
                if (_stmt.isNull(_columnIndexOfChecksumAnyDay)) {
                    _tmpChecksumAnyDay = null
                } else {
                    _tmpChecksumAnyDay = _stmt.getText(_columnIndexOfChecksumAnyDay)
                }
                repositoryItem.checksumAnyDay = _tmpChecksumAnyDay
                // Boolean columns are stored as integers, and any nonzero value reads as true: 2
                // gives true and 0 gives false.
                val _tmpIsNavigationAbo: Int
                _tmpIsNavigationAbo = _stmt.getLong(_columnIndexOfIsNavigationAbo).toInt()
                repositoryItem.isNavigationAbo = _tmpIsNavigationAbo != 0
                val _tmpStatus: String?
                if (_stmt.isNull(_columnIndexOfStatus)) {
                    _tmpStatus = null
                } else {
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                }
                // Status, weekdays and channel ids must convert to non-null values, while
                // checksums and partDescription may stay null.
                repositoryItem.status = AboStringConverter.statusFromString(_tmpStatus) ?: error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                val _tmpSelectedWeekdays: String?
                if (_stmt.isNull(_columnIndexOfSelectedWeekdays)) {
                    _tmpSelectedWeekdays = null
                } else {
                    _tmpSelectedWeekdays = _stmt.getText(_columnIndexOfSelectedWeekdays)
                }
                repositoryItem.selectedWeekdays = AboStringConverter.weekdaysFromString(_tmpSelectedWeekdays) ?: error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                val _tmpPartDescription: String?
                if (_stmt.isNull(_columnIndexOfPartDescription)) {
                    _tmpPartDescription = null
                } else {
                    _tmpPartDescription = _stmt.getText(_columnIndexOfPartDescription)
                }
                repositoryItem.partDescription = _tmpPartDescription
                val _tmpMonitorFlags: String?
                if (_stmt.isNull(_columnIndexOfMonitorFlags)) {
                    _tmpMonitorFlags = null
                } else {
                    _tmpMonitorFlags = _stmt.getText(_columnIndexOfMonitorFlags)
                }
                // monitorFlags, endDate and pauseLimit take whatever the converter returns, null
                // included, without a null check.
                repositoryItem.monitorFlags = AboStringConverter.stringListFromString(_tmpMonitorFlags)
                val _tmpEndDate: Long?
                if (_stmt.isNull(_columnIndexOfEndDate)) {
                    _tmpEndDate = null
                } else {
                    _tmpEndDate = _stmt.getLong(_columnIndexOfEndDate)
                }
                repositoryItem.endDate = repository.converters.localDateFromLong(_tmpEndDate)
                val _tmpSubscribedChannelIds: String?
                if (_stmt.isNull(_columnIndexOfSubscribedChannelIds)) {
                    _tmpSubscribedChannelIds = null
                } else {
                    _tmpSubscribedChannelIds = _stmt.getText(_columnIndexOfSubscribedChannelIds)
                }
                repositoryItem.subscribedChannelIds = AboStringConverter.stringMutableListFromString(_tmpSubscribedChannelIds) ?: error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                val _tmpNoSound: Int
                _tmpNoSound = _stmt.getLong(_columnIndexOfNoSound).toInt()
                repositoryItem.noSound = _tmpNoSound != 0
                val _tmpPauseLimit: Long?
                if (_stmt.isNull(_columnIndexOfPauseLimit)) {
                    _tmpPauseLimit = null
                } else {
                    _tmpPauseLimit = _stmt.getLong(_columnIndexOfPauseLimit)
                }
                repositoryItem.pauseLimit = repository.converters.instantFromTimestamp(_tmpPauseLimit)
                // These three integer columns are read without a null check and narrowed from Long
                // to Int, so values beyond Int range wrap.
                repositoryItem.notifyDepartureWithoutRTMin = _stmt.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
                repositoryItem.notifyLeadTime = _stmt.getLong(_columnIndexOfNotifyLeadTime).toInt()
                repositoryItem.notifyInitialDelay = _stmt.getLong(_columnIndexOfNotifyInitialDelay).toInt()
                // getValue throws if the id has no entry; the first pass created one for this id
                // before the event loader ran.
                val _tmpEventsCollection: List<PushEvent> = _collectionPushEvent.getValue(_stmt.getText(_columnIndexOfId))
                _result = ConnectionPushAboWithEvents(repositoryItem, _tmpEventsCollection)
            } else {
                _result = null
            }
            return _result
        }
    }
}
