/*
 * Loads every connection_abo row whose subscribedChannelIds matches a LIKE pattern and turns each
 * row into a ConnectionPushAbo. invoke prepares the statement on the given connection, binds the
 * pattern and resolves column positions by name. It then steps through the rows, converting the
 * columns through the dao's converters and AboStringConverter. The statement is closed in the
 * finally block whether the loop completes or a conversion throws. Rows are added in the order the
 * query returns them, and no match yields an empty list.
 */
package talnolor

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.model.Connection

class ConnectionAboLoader2(val dao: PushAboDaoImpl,
    val channelIdPattern: String) : Function1<DatabaseConnection, List<ConnectionPushAbo>> {
  public override fun invoke(_connection: DatabaseConnection): List<ConnectionPushAbo> {
    // SELECT * is paired with lookups by column name below, so the mapping does not depend on the
    // table's column order.
    val _sql: String = "SELECT * FROM connection_abo WHERE subscribedChannelIds LIKE ?"
    val _stmt: DatabaseStatement = _connection.prepare(_sql)
    try {
      val _argIndex: Int = 1
      // Index 1 is the single ? placeholder. The pattern is bound as given, so any % or _
      // wildcards must already be part of channelIdPattern.
      _stmt.bindText(_argIndex, channelIdPattern)
      // Each position is resolved once before the loop. getColumnIndexOrThrow fails when a named
      // column is absent from the result.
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
      val _result: MutableList<ConnectionPushAbo> = mutableListOf<ConnectionPushAbo>()
      // step advances to the next row and returns false after the last one, which ends the loop.
      while (_stmt.step()) {
        val _tmpConnection: Connection?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfConnection)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfConnection)
        }
        val _tmpConnection_1: Connection? = dao.converters.connectionFromString(_tmp)
        // The connection is required. A NULL column, or a string the converter cannot turn into a
        // Connection, stops the whole load with an IllegalStateException from error, and no
        // partial list is returned.
        if (_tmpConnection_1 == null) {
          error("Expected NON-NULL 'de.talnolor.model.Connection', but it was NULL.")
        } else {
          _tmpConnection = _tmpConnection_1
        }
        val _tmpReqParams: TalnolorConnectionRequestParams?
        val _tmp_1: String?
        if (_stmt.isNull(_columnIndexOfReqParams)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getText(_columnIndexOfReqParams)
        }
        val _tmpReqParams_1: TalnolorConnectionRequestParams? = dao.converters.connectionRequestParamsFromString(_tmp_1)
        // Request parameters follow the same rule as the connection: a null result aborts the
        // load.
        if (_tmpReqParams_1 == null) {
          error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
        } else {
          _tmpReqParams = _tmpReqParams_1
        }
        // The connection and request parameters go through the constructor, and every other field
        // is assigned as a property afterwards.
        val _item: ConnectionPushAbo = ConnectionPushAbo(_tmpConnection, _tmpReqParams)
        // id is read without a NULL check, unlike the optional text columns below.
        _item.id = _stmt.getText(_columnIndexOfId)
        val _tmpChecksum: String?
        if (_stmt.isNull(_columnIndexOfChecksum)) {
          _tmpChecksum = null
        } else {
          _tmpChecksum = _stmt.getText(_columnIndexOfChecksum)
        }
        _item.checksum = _tmpChecksum
        val _tmpChecksumAnyDay: String?
        if (_stmt.isNull(_columnIndexOfChecksumAnyDay)) {
          _tmpChecksumAnyDay = null
        } else {
          _tmpChecksumAnyDay = _stmt.getText(_columnIndexOfChecksumAnyDay)
        }
        _item.checksumAnyDay = _tmpChecksumAnyDay
        val _tmpIsNavigationAbo: Boolean
        val _tmp_2: Int
        // Booleans are stored as integers, and any nonzero value reads as true, so 1 and 2 both
        // mean true and only 0 means false. Under SQLite's conversion rules, a NULL here reads as
        // 0.
        _tmp_2 = _stmt.getLong(_columnIndexOfIsNavigationAbo).toInt()
        _tmpIsNavigationAbo = _tmp_2 != 0
        _item.isNavigationAbo = _tmpIsNavigationAbo
        val _tmpStatus: PushAbo.Status?
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfStatus)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.getText(_columnIndexOfStatus)
        }
        // The status text is parsed by AboStringConverter and must produce a value, otherwise the
        // load fails.
        val _tmpStatus_1: PushAbo.Status? = AboStringConverter.statusFromString(_tmp_3)
        if (_tmpStatus_1 == null) {
          error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
        } else {
          _tmpStatus = _tmpStatus_1
        }
        _item.status = _tmpStatus
        val _tmpSelectedWeekdays: BooleanArray?
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfSelectedWeekdays)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getText(_columnIndexOfSelectedWeekdays)
        }
        // The weekday selection must parse into a BooleanArray, and a null result aborts the load.
        val _tmpSelectedWeekdays_1: BooleanArray? = AboStringConverter.weekdaysFromString(_tmp_4)
        if (_tmpSelectedWeekdays_1 == null) {
          error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
        } else {
          _tmpSelectedWeekdays = _tmpSelectedWeekdays_1
        }
        _item.selectedWeekdays = _tmpSelectedWeekdays
        val _tmpPartDescription: String?
        if (_stmt.isNull(_columnIndexOfPartDescription)) {
          _tmpPartDescription = null
        } else {
          _tmpPartDescription = _stmt.getText(_columnIndexOfPartDescription)
        }
        _item.partDescription = _tmpPartDescription
        val _tmpMonitorFlags: MutableList<String>?
        val _tmp_5: String?
        if (_stmt.isNull(_columnIndexOfMonitorFlags)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getText(_columnIndexOfMonitorFlags)
        }
        // monitorFlags has no null check, so whatever the converter returns, null included, is
        // stored.
        _tmpMonitorFlags = AboStringConverter.stringListFromString(_tmp_5)
        _item.monitorFlags = _tmpMonitorFlags
        val _tmp_6: Long?
        if (_stmt.isNull(_columnIndexOfEndDate)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _stmt.getLong(_columnIndexOfEndDate)
        }
        // endDate, and pauseLimit below, pass a possibly null Long to their converters and store
        // the result without a check.
        val _tmpEndDate = dao.converters.localDateFromLong(_tmp_6)
        _item.endDate = _tmpEndDate
        val _tmpSubscribedChannelIds: MutableList<String>
        val _tmp_7: String?
        if (_stmt.isNull(_columnIndexOfSubscribedChannelIds)) {
          _tmp_7 = null
        } else {
          _tmp_7 = _stmt.getText(_columnIndexOfSubscribedChannelIds)
        }
        // The subscribed channel id list is required, and a null parse result aborts the load.
        val _tmpSubscribedChannelIds_1: MutableList<String>? = AboStringConverter.stringMutableListFromString(_tmp_7)
        if (_tmpSubscribedChannelIds_1 == null) {
          error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
        } else {
          _tmpSubscribedChannelIds = _tmpSubscribedChannelIds_1
        }
        _item.subscribedChannelIds = _tmpSubscribedChannelIds
        val _tmpIsNoSound: Boolean
        val _tmp_8: Int
        _tmp_8 = _stmt.getLong(_columnIndexOfNoSound).toInt()
        _tmpIsNoSound = _tmp_8 != 0
        _item.noSound = _tmpIsNoSound
        val _tmp_9: Long?
        if (_stmt.isNull(_columnIndexOfPauseLimit)) {
          _tmp_9 = null
        } else {
          _tmp_9 = _stmt.getLong(_columnIndexOfPauseLimit)
        }
        val _tmpPauseLimit = dao.converters.instantFromTimestamp(_tmp_9)
        _item.pauseLimit = _tmpPauseLimit
        val _tmpNotifyDepartureWithoutRTMin: Int
        // The notify values are read as Long and narrowed with toInt, which keeps the low 32 bits,
        // so 4294967301 becomes 5.
        _tmpNotifyDepartureWithoutRTMin = _stmt.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
        _item.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
        val _tmpNotifyLeadTime: Int
        _tmpNotifyLeadTime = _stmt.getLong(_columnIndexOfNotifyLeadTime).toInt()
        _item.notifyLeadTime = _tmpNotifyLeadTime
        val _tmpNotifyInitialDelay: Int
        _tmpNotifyInitialDelay = _stmt.getLong(_columnIndexOfNotifyInitialDelay).toInt()
        _item.notifyInitialDelay = _tmpNotifyInitialDelay
        _result.add(_item)
      }
      return _result
    } finally {
      // This runs on every exit path, including the error calls above, so the statement is closed
      // whether the rows load or not.
      _stmt.close()
    }
  }
}
