/*
 * Bundles three actions behind one Function1, chosen by kind: a fragment message click, a query
 * that loads interval abos with their push events, and the negation of an indexed BooleanArray
 * flag. The query reads interval_abo rows in two passes over one prepared statement. The first
 * pass stores each abo id as a key with an empty event list. That map goes to the DAO. The second
 * pass builds each IntervalPushAbo column by column and pairs it with its list from the map.
 */
package talnolor

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo.Status
import de.talnolor.data.PushEvent
import de.talnolor.utils.handleMessageClick
import kotlinx.datetime.LocalDate
import talnolor.AboStringConverter.statusFromString
import talnolor.AboStringConverter.stringListFromString
import talnolor.AboStringConverter.stringMutableListFromString
import talnolor.AboStringConverter.weekdaysFromString

internal class AboLoaderFunction(
    private val kind: Int,
    private val receiver: Any?,
): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // kind picks the branch, and receiver and p1 are cast to fit it, so a mismatched pair
        // throws ClassCastException.
        when (kind) {
            0 -> {
                val presenter = p1 as MessageItem
                (receiver as Fragment).handleMessageClick(presenter)
                return Unit
            }
            // kind 1 runs the two-pass load below, using the DAO held in receiver and the
            // connection passed as p1.
            1 -> return loadAbosWithEvents(receiver as PushAboDao, p1 as SQLiteConnection)
            else -> {
                val item = p1 as IndexedValue<*>
                // Returns the negation of the flag at the item's index. For example, flags [true,
                // false] with index 1 give true. An index past the array's end throws.
                return !(receiver as BooleanArray)[item.index]
            }
        }
    }

    private fun loadAbosWithEvents(receiver: PushAboDao, p1: SQLiteConnection): List<AboWithEvents> {
        // Only abos with at least one push_event row whose aboId IS this abo's id are selected.
        val _stmt: SQLiteStatement = p1.prepare("SELECT * FROM interval_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS interval_abo.id))")
        try {
            // Column indexes are looked up once by name. getColumnIndexOrThrow throws if the
            // result lacks a column, so these names must match the table.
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
            val _columnIndexOfNotifyDepartureWithoutRTMin: Int = getColumnIndexOrThrow(_stmt, "notifyDepartureWithoutRTMin")
            val _columnIndexOfNotifyLeadTime: Int = getColumnIndexOrThrow(_stmt, "notifyLeadTime")
            val _columnIndexOfNotifyInitialDelay: Int = getColumnIndexOrThrow(_stmt, "notifyInitialDelay")
            // Keyed by abo id. A key is only added when absent, so an id seen twice still maps to
            // a single list.
            val _collectionEvents: ArrayMap<String, MutableList<PushEvent>> = ArrayMap<String, MutableList<PushEvent>>()
            while (_stmt.step()) {
                val _key: String
                // The first pass reads only the id column.
                _key = _stmt.getText(_columnIndexOfId)
                if (!_collectionEvents.containsKey(_key)) {
                    _collectionEvents.put(_key, mutableListOf<PushEvent>())
                }
            }
            // Rewinds the statement so the second loop steps over the same rows again.
            _stmt.reset()
            // The DAO gets the connection and the id-keyed map before any abo is built. The lists
            // attached to each abo later are the same list objects held in this map.
            receiver.loadPushEventsByAboId(p1, _collectionEvents)
            val _result: MutableList<AboWithEvents> = mutableListOf<AboWithEvents>()
            while (_stmt.step()) {
                val _item: AboWithEvents
                val _tmpReqParams: String?
                if (_stmt.isNull(_columnIndexOfReqParams)) {
                    _tmpReqParams = null
                } else {
                    _tmpReqParams = _stmt.getText(_columnIndexOfReqParams)
                }
                // A NULL reqParams column reaches the converter as null. A null result aborts the
                // whole load with IllegalStateException, because IntervalPushAbo is built from
                // these params.
                val _tmp: TalnolorConnectionRequestParams? = receiver.converters.connectionRequestParamsFromString(_tmpReqParams)
                if (_tmp == null) {
                    error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                } else {
                    val _tmpAbo: IntervalPushAbo = IntervalPushAbo(_tmp)
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfId)
                    _tmpAbo.id = _tmp_1
                    val _tmpStatus: Status
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfStatus)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfStatus)
                    }
                    // status, selectedWeekdays and subscribedChannelIds follow the same rule: a
                    // null from the converter throws. In contrast, partDescription, monitorFlags,
                    // endDate and pauseLimit may stay null.
                    _tmpStatus = statusFromString(_tmp_2) ?: error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                    _tmpAbo.status = _tmpStatus
                    val _tmpSelectedWeekdays: BooleanArray
                    val _tmp_3: String?
                    if (_stmt.isNull(_columnIndexOfSelectedWeekdays)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getText(_columnIndexOfSelectedWeekdays)
                    }
                    _tmpSelectedWeekdays = weekdaysFromString(_tmp_3) ?: error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                    _tmpAbo.selectedWeekdays = _tmpSelectedWeekdays
                    val _tmpPartDescription: String?
                    if (_stmt.isNull(_columnIndexOfPartDescription)) {
                        _tmpPartDescription = null
                    } else {
                        _tmpPartDescription = _stmt.getText(_columnIndexOfPartDescription)
                    }
                    _tmpAbo.partDescription = _tmpPartDescription
                    val _tmpMonitorFlags: MutableList<String>?
                    val _tmp_4: String?
                    if (_stmt.isNull(_columnIndexOfMonitorFlags)) {
                        _tmp_4 = null
                    } else {
                        _tmp_4 = _stmt.getText(_columnIndexOfMonitorFlags)
                    }
                    _tmpMonitorFlags = stringListFromString(_tmp_4)
                    _tmpAbo.monitorFlags = _tmpMonitorFlags
                    val _tmpEndDate: LocalDate?
                    val _tmp_5: Long?
                    if (_stmt.isNull(_columnIndexOfEndDate)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _stmt.getLong(_columnIndexOfEndDate)
                    }
                    // endDate is stored as a Long and turned into a LocalDate by the DAO's
                    // converters. A NULL column passes null to them.
                    _tmpEndDate = receiver.converters.localDateFromLong(_tmp_5)
                    _tmpAbo.endDate = _tmpEndDate
                    val _tmpSubscribedChannelIds: MutableList<String>
                    val _tmp_6: String?
                    if (_stmt.isNull(_columnIndexOfSubscribedChannelIds)) {
                        _tmp_6 = null
                    } else {
                        _tmp_6 = _stmt.getText(_columnIndexOfSubscribedChannelIds)
                    }
                    _tmpSubscribedChannelIds = stringMutableListFromString(_tmp_6) ?: error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                    _tmpAbo.subscribedChannelIds = _tmpSubscribedChannelIds
                    val _tmpNoSound: Boolean
                    val _tmp_7: Int
                    // noSound is stored as an integer, and any nonzero value maps to true. For
                    // example, 1 gives true and 0 gives false.
                    _tmp_7 = _stmt.getLong(_columnIndexOfNoSound).toInt()
                    _tmpNoSound = _tmp_7 != 0
                    _tmpAbo.noSound = _tmpNoSound
                    val _tmpPauseLimit: kotlinx.datetime.Instant?
                    val _tmp_8: Long?
                    if (_stmt.isNull(_columnIndexOfPauseLimit)) {
                        _tmp_8 = null
                    } else {
                        _tmp_8 = _stmt.getLong(_columnIndexOfPauseLimit)
                    }
                    _tmpPauseLimit = receiver.converters.instantFromTimestamp(_tmp_8)
                    _tmpAbo.pauseLimit = _tmpPauseLimit
                    val _tmpNotifyDepartureWithoutRTMin: Int
                    _tmpNotifyDepartureWithoutRTMin = _stmt.getLong(_columnIndexOfNotifyDepartureWithoutRTMin).toInt()
                    _tmpAbo.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
                    val _tmpNotifyLeadTime: Int
                    _tmpNotifyLeadTime = _stmt.getLong(_columnIndexOfNotifyLeadTime).toInt()
                    _tmpAbo.notifyLeadTime = _tmpNotifyLeadTime
                    val _tmpNotifyInitialDelay: Int
                    _tmpNotifyInitialDelay = _stmt.getLong(_columnIndexOfNotifyInitialDelay).toInt()
                    _tmpAbo.notifyInitialDelay = _tmpNotifyInitialDelay
                    val _tmpEventsCollection: MutableList<PushEvent>
                    val _key_1: String
                    _key_1 = _stmt.getText(_columnIndexOfId)
                    // getValue throws for a missing key, but every id stepped here was added as a
                    // key in the first pass.
                    _tmpEventsCollection = _collectionEvents.getValue(_key_1)
                    _item = AboWithEvents(
                        abo = _tmpAbo,
                        events = _tmpEventsCollection,
                    )
                }
                // Rows are appended in step order, so the result has one entry per row, in the
                // query's row order.
                _result.add(_item)
            }
            return _result
        } finally {
            // Closing in finally releases the statement whether the load returns or throws from a
            // converter or lookup.
            _stmt.close()
        }
    }
}
