/*
 * Loads every journey_abo row in id order and pairs each one with its push events. The statement
 * is stepped twice. The first pass puts each distinct id into a map of empty lists. The statement
 * is then reset, and the DAO loads the events for those ids. The second pass turns each row into a
 * JourneyPushAbo and wraps it with its id's event list. Columns are converted through the DAO's
 * converters and AboStringConverter, and a null from a required conversion aborts the load with an
 * error.
 */
package talnolor

import androidx.collection.ArrayMap as CompactMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import talnolor.AboStringConverter.statusFromString
import talnolor.AboStringConverter.stringListFromString
import talnolor.AboStringConverter.stringMutableListFromString
import talnolor.AboStringConverter.weekdaysFromString
import talnolor.JourneyAboWithEvents as JourneyPushAboEntry
import talnolor.PushDatabaseConfig as Converters
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Journey

/**
 * Holds the DAO that supplies the converters and the event loader; each invoke runs the query anew
 * on the connection it is given.
 */
internal class JourneyAboLoader(private val `dao`: PushAboDao) :
        Function1<DatabaseConnection, List<JourneyPushAboEntry>> {
  override fun invoke(_connection: DatabaseConnection): List<JourneyPushAboEntry> {
    // SELECT * means every column is located by name below, not by position, and ORDER BY id fixes
    // the order of the returned list.
    val _sql: String = "SELECT * FROM journey_abo ORDER BY id"
    val _stmt: DatabaseStatement = _connection.prepare(_sql)
    try {
      // getColumnIndexOrThrow fails before any row is read if a named column is missing from the
      // result set.
      val _columnIndexOfJourney: Int = getColumnIndexOrThrow(_stmt, "journey")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfJourneyDepartureLocation: Int = getColumnIndexOrThrow(_stmt,
          "journeyDepartureLocation")
      val _columnIndexOfJourneyArrivalLocation: Int = getColumnIndexOrThrow(_stmt,
          "journeyArrivalLocation")
      val _columnIndexOfJourneyDepartureTime: Int = getColumnIndexOrThrow(_stmt,
          "journeyDepartureTime")
      val _columnIndexOfJourneyArrivalTime: Int = getColumnIndexOrThrow(_stmt,
          "journeyArrivalTime")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfSelectedWeekdays: Int = getColumnIndexOrThrow(_stmt, "selectedWeekdays")
      val _columnIndexOfPartDescription: Int = getColumnIndexOrThrow(_stmt, "partDescription")
      val _columnIndexOfMonitorFlags: Int = getColumnIndexOrThrow(_stmt, "monitorFlags")
      val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
      val _columnIndexOfSubscribedChannelIds: Int = getColumnIndexOrThrow(_stmt,
          "subscribedChannelIds")
      val _columnIndexOfNoSound: Int = getColumnIndexOrThrow(_stmt, "noSound")
      val _columnIndexOfPauseLimit: Int = getColumnIndexOrThrow(_stmt, "pauseLimit")
      val _columnIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_stmt,
          "notifyDepartureWithoutRTMin")
      val _columnIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_stmt, "notifyLeadTime")
      val _columnIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_stmt,
          "notifyInitialDelay")
      // Maps each abo id to its event list; every id returned by the query gets a key here before
      // the events are loaded.
      val _tmpMapParam: CompactMap<String, MutableList<PushEvent>> = CompactMap<String, MutableList<PushEvent>>()
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_columnIndexOfId)
        // If an id appears twice, containsKey keeps the first list instead of replacing it, so the
        // map holds one list per id.
        if (!_tmpMapParam.containsKey(_tmpKey)) {
          _tmpMapParam.put(_tmpKey, ArrayList())
        }
      }
      // reset rewinds the statement so that the second loop reads the same rows again from the
      // first one.
      _stmt.reset()
      // Must run after the first pass has put every id into the map, because the second pass takes
      // the event lists from this map.
      dao.loadPushEventsByAboId(_connection, _tmpMapParam)
      val _result: MutableList<JourneyPushAboEntry> = mutableListOf<JourneyPushAboEntry>()
      while (_stmt.step()) {
        val _tmpJourney: Journey?
        val _tmp: String?
        if (_stmt.isNull(_columnIndexOfJourney)) {
          _tmp = null
        } else {
          _tmp = _stmt.getText(_columnIndexOfJourney)
        }
        // The converters object is fetched from the DAO again for every row.
        val _converters: Converters = dao.converters
        _tmpJourney = _converters.journeyFromString(_tmp)
        // A NULL journey column, or one the converter maps to null, makes error throw
        // IllegalStateException, which ends the whole load and discards the rows already built.
        if (_tmpJourney == null) {
          error("Expected NON-NULL 'de.talnolor.model.Journey', but it was NULL.")
        } else {
          // Only the journey goes through the constructor; every other field is assigned
          // afterwards on the mutable item.
          val _item: JourneyPushAbo = JourneyPushAbo(_tmpJourney)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          _item.id = _tmpId
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfJourneyDepartureLocation)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfJourneyDepartureLocation)
          }
          val _tmpJourneyDepartureLocation = _converters.locationFromString(_tmp_1)
          _item.journeyDepartureLocation = _tmpJourneyDepartureLocation
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfJourneyArrivalLocation)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfJourneyArrivalLocation)
          }
          val _tmpJourneyArrivalLocation = _converters.locationFromString(_tmp_2)
          _item.journeyArrivalLocation = _tmpJourneyArrivalLocation
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfJourneyDepartureTime)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfJourneyDepartureTime)
          }
          val _tmpJourneyDepartureTime = _converters.localDateTimeFromLong(_tmp_3)
          _item.journeyDepartureTime = _tmpJourneyDepartureTime
          val _tmp_4: Long?
          if (_stmt.isNull(_columnIndexOfJourneyArrivalTime)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfJourneyArrivalTime)
          }
          val _tmpJourneyArrivalTime = _converters.localDateTimeFromLong(_tmp_4)
          _item.journeyArrivalTime = _tmpJourneyArrivalTime
          val _tmpStatus: de.talnolor.`data`.PushAbo.Status
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfStatus)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfStatus)
          }
          // Status, selected weekdays and subscribed channel ids are required: a null from their
          // converters throws, just as for the journey.
          val _tmpStatus_1: de.talnolor.`data`.PushAbo.Status? = statusFromString(_tmp_5)
          if (_tmpStatus_1 == null) {
            error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
          } else {
            _tmpStatus = _tmpStatus_1
          }
          _item.status = _tmpStatus
          val _tmpSelectedWeekdays: BooleanArray
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSelectedWeekdays)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSelectedWeekdays)
          }
          val _tmpWeekdaysFromString: BooleanArray? = weekdaysFromString(_tmp_6)
          if (_tmpWeekdaysFromString == null) {
            error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
          } else {
            _tmpSelectedWeekdays = _tmpWeekdaysFromString
          }
          _item.selectedWeekdays = _tmpSelectedWeekdays
          val _tmpPartDescription: String?
          if (_stmt.isNull(_columnIndexOfPartDescription)) {
            _tmpPartDescription = null
          } else {
            _tmpPartDescription = _stmt.getText(_columnIndexOfPartDescription)
          }
          // partDescription is stored exactly as read, with no converter applied.
          _item.partDescription = _tmpPartDescription
          val _tmpMonitorFlags: MutableList<String>?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfMonitorFlags)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfMonitorFlags)
          }
          // monitorFlags may stay null, unlike subscribedChannelIds, which throws on null.
          _tmpMonitorFlags = stringListFromString(_tmp_7)
          _item.monitorFlags = _tmpMonitorFlags
          val _tmp_8: Long?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getLong(_columnIndexOfEndDate)
          }
          val _tmpEndDate = _converters.localDateFromLong(_tmp_8)
          _item.endDate = _tmpEndDate
          val _tmpSubscribedChannelIds: MutableList<String>
          val _tmp_9: String?
          if (_stmt.isNull(_columnIndexOfSubscribedChannelIds)) {
            _tmp_9 = null
          } else {
            _tmp_9 = _stmt.getText(_columnIndexOfSubscribedChannelIds)
          }
          val _tmpStringMutableListFromString: MutableList<String>? = stringMutableListFromString(_tmp_9)
          if (_tmpStringMutableListFromString == null) {
            error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
          } else {
            _tmpSubscribedChannelIds = _tmpStringMutableListFromString
          }
          _item.subscribedChannelIds = _tmpSubscribedChannelIds
          val _tmpNoSound: Boolean
          val _tmp_10: Int
          // noSound is read with no NULL check, and any non-zero value counts as true: 1 or 2
          // gives true, while 0 gives false.
          _tmp_10 = _stmt.getLong(_columnIndexOfNoSound).toInt()
          _tmpNoSound = _tmp_10 != 0
          _item.noSound = _tmpNoSound
          val _tmp_11: Long?
          if (_stmt.isNull(_columnIndexOfPauseLimit)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_columnIndexOfPauseLimit)
          }
          val _tmpPauseLimit = _converters.instantFromTimestamp(_tmp_11)
          _item.pauseLimit = _tmpPauseLimit
          val _tmpNotifyDepartureWithoutRTMin: Int
          // These three Int fields are read as Long with no NULL check and narrowed with toInt,
          // which keeps the low 32 bits, so 4294967297 becomes 1.
          _tmpNotifyDepartureWithoutRTMin = _stmt.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
          _item.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
          val _tmpNotifyLeadTime: Int
          _tmpNotifyLeadTime = _stmt.getLong(_columnIndexOfNotifyLeadTime).toInt()
          _item.notifyLeadTime = _tmpNotifyLeadTime
          val _tmpNotifyInitialDelay: Int
          _tmpNotifyInitialDelay = _stmt.getLong(_columnIndexOfNotifyInitialDelay).toInt()
          _item.notifyInitialDelay = _tmpNotifyInitialDelay
          val _tmpPushEventsList: MutableList<PushEvent>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // getValue throws for a missing key, but the first pass added every id, so each row
          // finds its list, and rows sharing an id share one list object.
          _tmpPushEventsList = _tmpMapParam.getValue(_tmpKey_1)
          val _item_1: JourneyPushAboEntry = JourneyPushAboEntry(_item, _tmpPushEventsList)
          _result.add(_item_1)
        }
      }
      // An empty table yields an empty list.
      return _result
    } finally {
      // Closing in finally releases the statement even when a column lookup or a conversion
      // throws.
      _stmt.close()
    }
  }
}
