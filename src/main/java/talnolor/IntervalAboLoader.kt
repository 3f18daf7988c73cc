/*
 * Reads one interval_abo row and pairs it with its selected push events. The statement is stepped
 * twice. The first pass records each row id as a key mapped to an empty list, and the map goes to
 * the DAO's event loader. After a reset, the row is stepped again and mapped column by column into
 * an IntervalPushAbo. The result is null when no row matches.
 */
package talnolor

import androidx.collection.ArrayMap as CompactMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import talnolor.AboStringConverter as PushAboConverters
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/**
 * Loads the pushAbo with the given id.
 */
class IntervalAboLoader(
    private val aboStore: PushAboDao,
    private val id: String
) : (DatabaseConnection) -> PushAboWithSelections<IntervalPushAbo>? {
    override fun invoke(_connection: DatabaseConnection): PushAboWithSelections<IntervalPushAbo>? {
      // IS behaves like = for the non-null id bound here, and LIMIT 1 keeps at most one row.
      val _stmt: DatabaseStatement = _connection.prepare("SELECT * FROM interval_abo WHERE id IS ? LIMIT 1")
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column indexes are resolved before stepping, and getColumnIndexOrThrow fails at once if
        // the table lacks any of these columns.
        val _cursorIndexOfReqParams: Int = getColumnIndexOrThrow(_stmt, "reqParams")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _cursorIndexOfSelectedWeekdays: Int = getColumnIndexOrThrow(_stmt, "selectedWeekdays")
        val _cursorIndexOfPartDescription: Int = getColumnIndexOrThrow(_stmt, "partDescription")
        val _cursorIndexOfMonitorFlags: Int = getColumnIndexOrThrow(_stmt, "monitorFlags")
        val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _cursorIndexOfSubscribedChannelIds: Int = getColumnIndexOrThrow(_stmt,
            "subscribedChannelIds")
        val _cursorIndexOfNoSound: Int = getColumnIndexOrThrow(_stmt, "noSound")
        val _cursorIndexOfPauseLimit: Int = getColumnIndexOrThrow(_stmt, "pauseLimit")
        val _cursorIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_stmt,
            "notifyDepartureWithoutRTMin")
        val _cursorIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_stmt,
            "notifyLeadTime")
        val _cursorIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_stmt,
            "notifyInitialDelay")
        // Each list is keyed by abo id and starts empty, so ids without events still get a list.
        val _collectionSelectedEvents: MutableMap<String, MutableList<PushEvent>> = CompactMap()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_cursorIndexOfId)
          if (!_collectionSelectedEvents.containsKey(_tmpKey)) {
            _collectionSelectedEvents.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement to the first row; an SQLite reset keeps the bound id, so the
        // second step sees the same row.
        _stmt.reset()
        // The event lookup runs on the same connection between the two passes. When no row
        // matched, it still receives an empty map.
        aboStore.loadPushEventsByAboId(_connection, _collectionSelectedEvents)
        val _result: PushAboWithSelections<IntervalPushAbo>?
        if (_stmt.step()) {
          val _tmpReqParams: String?
          if (_stmt.isNull(_cursorIndexOfReqParams)) {
            _tmpReqParams = null
          } else {
            _tmpReqParams = _stmt.getText(_cursorIndexOfReqParams)
          }
          val _tmp: TalnolorConnectionRequestParams? =
              aboStore.converters.connectionRequestParamsFromString(_tmpReqParams)
          // Required columns that convert to null throw IllegalStateException through error(), so
          // a malformed row aborts the load instead of yielding a partial abo.
          if (_tmp == null) {
            error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
          } else {
            // reqParams is the only constructor argument, and every other field is assigned inside
            // apply from the current row.
            val _tmpAbo: IntervalPushAbo = IntervalPushAbo(reqParams = _tmp).apply {
              this.id = _stmt.getText(_cursorIndexOfId)
              val _tmpStatus: String?
              if (_stmt.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null
              } else {
                _tmpStatus = _stmt.getText(_cursorIndexOfStatus)
              }
              val _tmp_1: PushAbo.Status? = PushAboConverters.statusFromString(_tmpStatus)
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
              } else {
                this.status = _tmp_1
              }
              val _tmpSelectedWeekdays: String?
              if (_stmt.isNull(_cursorIndexOfSelectedWeekdays)) {
                _tmpSelectedWeekdays = null
              } else {
                _tmpSelectedWeekdays = _stmt.getText(_cursorIndexOfSelectedWeekdays)
              }
              val _tmp_2: BooleanArray? = PushAboConverters.weekdaysFromString(_tmpSelectedWeekdays)
              if (_tmp_2 == null) {
                error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
              } else {
                this.selectedWeekdays = _tmp_2
              }
              if (_stmt.isNull(_cursorIndexOfPartDescription)) {
                this.partDescription = null
              } else {
                this.partDescription = _stmt.getText(_cursorIndexOfPartDescription)
              }
              val _tmpMonitorFlags: String?
              if (_stmt.isNull(_cursorIndexOfMonitorFlags)) {
                _tmpMonitorFlags = null
              } else {
                _tmpMonitorFlags = _stmt.getText(_cursorIndexOfMonitorFlags)
              }
              // monitorFlags accepts a null conversion result, unlike the required fields.
              this.monitorFlags = PushAboConverters.stringListFromString(_tmpMonitorFlags)
              val _tmpEndDate: Long?
              if (_stmt.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null
              } else {
                _tmpEndDate = _stmt.getLong(_cursorIndexOfEndDate)
              }
              // endDate and pauseLimit are stored as numbers, and the converters also receive null
              // for empty columns.
              this.endDate = aboStore.converters.localDateFromLong(_tmpEndDate)
              val _tmpSubscribedChannelIds: String?
              if (_stmt.isNull(_cursorIndexOfSubscribedChannelIds)) {
                _tmpSubscribedChannelIds = null
              } else {
                _tmpSubscribedChannelIds = _stmt.getText(_cursorIndexOfSubscribedChannelIds)
              }
              val _tmp_3: MutableList<String>? =
                  PushAboConverters.stringMutableListFromString(_tmpSubscribedChannelIds)
              if (_tmp_3 == null) {
                error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
              } else {
                this.subscribedChannelIds = _tmp_3
              }
              val _tmp_4: Int
              // noSound is stored as an integer: 0 gives false and any other value, such as 1,
              // gives true.
              _tmp_4 = _stmt.getLong(_cursorIndexOfNoSound).toInt()
              this.noSound = _tmp_4 != 0
              val _tmpPauseLimit: Long?
              if (_stmt.isNull(_cursorIndexOfPauseLimit)) {
                _tmpPauseLimit = null
              } else {
                _tmpPauseLimit = _stmt.getLong(_cursorIndexOfPauseLimit)
              }
              this.pauseLimit = aboStore.converters.instantFromTimestamp(_tmpPauseLimit)
              // These counts are read as Long and narrowed with toInt, so values beyond the Int
              // range wrap.
              this.notifyDepartureWithoutRTMin = _stmt.getLong(_cursorIndexOfNotifyDepartureWithoutRTMin).toInt()
              this.notifyLeadTime = _stmt.getLong(_cursorIndexOfNotifyLeadTime).toInt()
              this.notifyInitialDelay = _stmt.getLong(_cursorIndexOfNotifyInitialDelay).toInt()
            }
            // getValue cannot miss here, because the first pass inserted this row's id as a key.
            val _tmpSelectedEventsCollection: MutableList<PushEvent> =
                _collectionSelectedEvents.getValue(_stmt.getText(_cursorIndexOfId))
            _result = PushAboWithSelections(_tmpAbo, _tmpSelectedEventsCollection)
          }
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        return _result
      } finally {
        // The statement is closed on every path, including the error() throws above.
        _stmt.close()
      }
    }
}
