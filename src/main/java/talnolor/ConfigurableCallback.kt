/*
 * Each branch casts target and the argument to the types it needs, so a mode paired with the wrong
 * objects throws ClassCastException. The loading branch reads connection_abo, ordered by id, in
 * two passes over one prepared statement. The first pass registers an empty event list for each
 * id. The DAO then fills those lists. The second pass rebuilds each row as a ConnectionPushAbo
 * paired with its list.
 */
package talnolor

import androidx.collection.ArrayMap as KeyedArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection as DbConnection
import talnolor.AboStringConverter as AboConverters
import talnolor.PushDao_Impl as ConnectionAboDaoImpl
import android.view.View
import android.widget.Button
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent
import de.talnolor.model.Connection
import java.util.ArrayList

/**
 * Callback whose work depends on [mode]: 0 shows and enables or hides and disables a button,
 * 1 looks up a position, any other value loads all connection subscriptions with their push events.
 */
class ConfigurableCallback(val mode: Int, val target: Any) : (Any?) -> Any? {
    /**
     * The result is Unit for mode 0, the lookup result for mode 1 and a list of subscriptions with
     * events for any other mode.
     */
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // A null or non-Boolean argument fails this cast.
                val bool = p1 as Boolean
                target as Button
                // GONE removes the button from layout entirely rather than leaving blank space,
                // and the enabled state follows the same flag.
                target.visibility = if (bool) View.VISIBLE else View.GONE
                target.isEnabled = bool
                return Unit
            }
            1 -> {
                target as PositionLookup
                // The argument must be a non-null Int, or the cast throws.
                return target.lookup(p1 as Int)
            }
            else -> {
                target as ConnectionAboDaoImpl
                val con = p1 as DbConnection
                // `use` closes the statement on every exit, including the exceptions thrown for
                // NULL required values below.
                con.prepare("SELECT * FROM connection_abo ORDER BY id").use {
                    // Each column index is resolved by name once, and a missing column throws
                    // before any row is read.
                    val _cursorIndexOfConnection = getColumnIndexOrThrow(it, "connection")
                    val _cursorIndexOfReqParams = getColumnIndexOrThrow(it, "reqParams")
                    val _cursorIndexOfId = getColumnIndexOrThrow(it, "id")
                    val _cursorIndexOfChecksum = getColumnIndexOrThrow(it, "checksum")
                    val _cursorIndexOfChecksumAnyDay = getColumnIndexOrThrow(it, "checksumAnyDay")
                    val _cursorIndexOfIsNavigationAbo = getColumnIndexOrThrow(it, "isNavigationAbo")
                    val _cursorIndexOfStatus = getColumnIndexOrThrow(it, "status")
                    val _cursorIndexOfSelectedWeekdays = getColumnIndexOrThrow(it, "selectedWeekdays")
                    val _cursorIndexOfPartDescription = getColumnIndexOrThrow(it, "partDescription")
                    val _cursorIndexOfMonitorFlags = getColumnIndexOrThrow(it, "monitorFlags")
                    val _cursorIndexOfEndDate = getColumnIndexOrThrow(it, "endDate")
                    val _cursorIndexOfSubscribedChannelIds = getColumnIndexOrThrow(it, "subscribedChannelIds")
                    val _cursorIndexOfNoSound = getColumnIndexOrThrow(it, "noSound")
                    val _cursorIndexOfPauseLimit = getColumnIndexOrThrow(it, "pauseLimit")
                    val _cursorIndexOfNotifyDepartureWithoutRTMin = getColumnIndexOrThrow(it, "notifyDepartureWithoutRTMin")
                    val _cursorIndexOfNotifyLeadTime = getColumnIndexOrThrow(it, "notifyLeadTime")
                    val _cursorIndexOfNotifyInitialDelay = getColumnIndexOrThrow(it, "notifyInitialDelay")
                    // The map is keyed by subscription id, and each value is the list that will
                    // receive that subscription's push events.
                    val _collectionEvents = KeyedArrayMap<String, MutableList<PushEvent>>()
                    while (it.step()) {
                        val _key = it.getText(_cursorIndexOfId)
                        // A repeated id keeps its first list rather than replacing it.
                        if (!_collectionEvents.containsKey(_key)) {
                            _collectionEvents.put(_key, ArrayList())
                        }
                    }
                    // This rewinds the statement so the second loop reads the same rows again from
                    // the first one.
                    it.reset()
                    // The lists are filled in place, and the second pass stores these same list
                    // objects in the results, so this must run before them.
                    target.loadPushEventsByAboId(con, _collectionEvents)
                    return ArrayList<ConnectionAboWithEvents>().apply {
                        while (it.step()) {
                            val _tmpConnection: Connection?
                            val _tmp: String?
                            if (it.isNull(_cursorIndexOfConnection)) {
                                _tmp = null
                            } else {
                                _tmp = it.getText(_cursorIndexOfConnection)
                            }
                            // A NULL column reaches the converter as null; if the converter also
                            // returns null, the whole load stops with IllegalStateException.
                            _tmpConnection = target.converters.connectionFromString(_tmp)
                            if (_tmpConnection == null) {
                                throw IllegalStateException("Expected NON-NULL 'de.talnolor.model.Connection', but it was NULL.")
                            }
                            val _tmpReqParams: TalnolorConnectionRequestParams?
                            val _tmp_1: String?
                            if (it.isNull(_cursorIndexOfReqParams)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = it.getText(_cursorIndexOfReqParams)
                            }
                            _tmpReqParams = target.converters.connectionRequestParamsFromString(_tmp_1)
                            if (_tmpReqParams == null) {
                                throw IllegalStateException("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")
                            }
                            // Only the connection and request parameters go through the
                            // constructor; every other column is assigned afterwards.
                            val _item: ConnectionPushAbo = ConnectionPushAbo(_tmpConnection, _tmpReqParams)
                            val _tmpId: String
                            // The id is read without a NULL check.
                            _tmpId = it.getText(_cursorIndexOfId)
                            _item.id = _tmpId
                            val _tmpChecksum: String?
                            if (it.isNull(_cursorIndexOfChecksum)) {
                                _tmpChecksum = null
                            } else {
                                _tmpChecksum = it.getText(_cursorIndexOfChecksum)
                            }
                            _item.checksum = _tmpChecksum
                            val _tmpChecksumAnyDay: String?
                            if (it.isNull(_cursorIndexOfChecksumAnyDay)) {
                                _tmpChecksumAnyDay = null
                            } else {
                                _tmpChecksumAnyDay = it.getText(_cursorIndexOfChecksumAnyDay)
                            }
                            _item.checksumAnyDay = _tmpChecksumAnyDay
                            val _tmpIsNavigationAbo: Boolean
                            val _tmp_2: Int
                            // The flag is stored as an integer, so 0 gives false and any other
                            // value, such as 1 or 2, gives true.
                            _tmp_2 = it.getLong(_cursorIndexOfIsNavigationAbo).toInt()
                            _tmpIsNavigationAbo = _tmp_2 != 0
                            _item.isNavigationAbo = _tmpIsNavigationAbo
                            val _tmpStatus: PushAbo.Status?
                            val _tmp_3: String?
                            if (it.isNull(_cursorIndexOfStatus)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = it.getText(_cursorIndexOfStatus)
                            }
                            // Status is converted by the shared AboStringConverter rather than the
                            // DAO's converters instance, and a null result aborts the load.
                            _tmpStatus = AboConverters.statusFromString(_tmp_3)
                            if (_tmpStatus == null) {
                                throw IllegalStateException("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                            }
                            _item.status = _tmpStatus
                            val _tmpSelectedWeekdays: BooleanArray?
                            val _tmp_4: String?
                            if (it.isNull(_cursorIndexOfSelectedWeekdays)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = it.getText(_cursorIndexOfSelectedWeekdays)
                            }
                            _tmpSelectedWeekdays = AboConverters.weekdaysFromString(_tmp_4)
                            if (_tmpSelectedWeekdays == null) {
                                throw IllegalStateException("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                            }
                            _item.selectedWeekdays = _tmpSelectedWeekdays
                            val _tmpPartDescription: String?
                            if (it.isNull(_cursorIndexOfPartDescription)) {
                                _tmpPartDescription = null
                            } else {
                                _tmpPartDescription = it.getText(_cursorIndexOfPartDescription)
                            }
                            _item.partDescription = _tmpPartDescription
                            val _tmpMonitorFlags: MutableList<String>?
                            val _tmp_5: String?
                            if (it.isNull(_cursorIndexOfMonitorFlags)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = it.getText(_cursorIndexOfMonitorFlags)
                            }
                            // Unlike subscribedChannelIds, a null result is allowed here and
                            // stored as is.
                            _tmpMonitorFlags = AboConverters.stringListFromString(_tmp_5)
                            _item.monitorFlags = _tmpMonitorFlags
                            val _tmp_6: Long?
                            if (it.isNull(_cursorIndexOfEndDate)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = it.getLong(_cursorIndexOfEndDate)
                            }
                            // The end date is stored as a Long, and NULL is handed to the
                            // converter as null.
                            val _tmpEndDate = target.converters.localDateFromLong(_tmp_6)
                            _item.endDate = _tmpEndDate
                            val _tmpSubscribedChannelIds: MutableList<String>?
                            val _tmp_7: String?
                            if (it.isNull(_cursorIndexOfSubscribedChannelIds)) {
                                _tmp_7 = null
                            } else {
                                _tmp_7 = it.getText(_cursorIndexOfSubscribedChannelIds)
                            }
                            _tmpSubscribedChannelIds = AboConverters.stringMutableListFromString(_tmp_7)
                            if (_tmpSubscribedChannelIds == null) {
                                throw IllegalStateException("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                            }
                            _item.subscribedChannelIds = _tmpSubscribedChannelIds
                            val _tmpNoSound: Boolean
                            val _tmp_8: Int
                            // Same 0 or non-zero rule as isNavigationAbo.
                            _tmp_8 = it.getLong(_cursorIndexOfNoSound).toInt()
                            _tmpNoSound = _tmp_8 != 0
                            _item.noSound = _tmpNoSound
                            val _tmp_9: Long?
                            if (it.isNull(_cursorIndexOfPauseLimit)) {
                                _tmp_9 = null
                            } else {
                                _tmp_9 = it.getLong(_cursorIndexOfPauseLimit)
                            }
                            // The pause limit timestamp may be NULL, and the converter receives it
                            // as null.
                            val _tmpPauseLimit = target.converters.instantFromTimestamp(_tmp_9)
                            _item.pauseLimit = _tmpPauseLimit
                            val _tmpNotifyDepartureWithoutRTMin: Int
                            // toInt keeps only the low 32 bits, so a stored value outside the Int
                            // range would wrap.
                            _tmpNotifyDepartureWithoutRTMin = it.getLong(_cursorIndexOfNotifyDepartureWithoutRTMin).toInt()
                            _item.notifyDepartureWithoutRTMin = _tmpNotifyDepartureWithoutRTMin
                            val _tmpNotifyLeadTime: Int
                            _tmpNotifyLeadTime = it.getLong(_cursorIndexOfNotifyLeadTime).toInt()
                            _item.notifyLeadTime = _tmpNotifyLeadTime
                            val _tmpNotifyInitialDelay: Int
                            _tmpNotifyInitialDelay = it.getLong(_cursorIndexOfNotifyInitialDelay).toInt()
                            _item.notifyInitialDelay = _tmpNotifyInitialDelay
                            val _tmpEventsCollection: MutableList<PushEvent>
                            val _key_1: String
                            _key_1 = it.getText(_cursorIndexOfId)
                            // Every id read in the first pass has an entry, so this finds the
                            // filled list; getValue throws NoSuchElementException if the key is
                            // missing.
                            _tmpEventsCollection = _collectionEvents.getValue(_key_1)
                            add(ConnectionAboWithEvents(_item, _tmpEventsCollection))
                        }
                    }
                }
            }
        }
    }
}
