/*
 * A function object whose behaviour is fixed by the kind given at construction. For kind 0 it
 * treats the context as the push DAO and the argument as a database connection, and reads
 * interval_abo in two passes over one prepared statement. The first pass collects each row id as a
 * key with an empty list, the DAO then fills those lists, and the second pass builds each
 * IntervalPushAbo and pairs it with its list. The finally block closes the statement whether the
 * read returns or throws.
 */
package talnolor

import androidx.collection.ArrayMap
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushEvent

/**
 * Kind 0 reads all interval subscriptions together with their push events;
 * any other kind adds the given string to the captured list.
 */
class IntervalAboReader(private val kind: Int, private val context: Any) : Function1<Any, Any> {
    /**
     * Both arguments are cast without checks, so a context or argument of the wrong type throws
     * ClassCastException.
     */
    override operator fun invoke(it: Any): Any {
        return when (kind) {
            0 -> {
                val dao = context as PushDao_Impl
                val connection = it as SQLiteConnection
                // The ORDER BY makes the returned pairs follow the id order of the table.
                val stmt = connection.prepare("SELECT * FROM interval_abo ORDER BY id")
                try {
                    // Column indexes are looked up once before any row is stepped; a missing
                    // column throws here, before any row is read.
                    val colReqParams =
                        getColumnIndexOrThrow(stmt, "reqParams")
                    val colId = getColumnIndexOrThrow(stmt, "id")
                    val colStatus = getColumnIndexOrThrow(stmt, "status")
                    val colSelectedWeekdays =
                        getColumnIndexOrThrow(stmt, "selectedWeekdays")
                    val colPartDescription =
                        getColumnIndexOrThrow(stmt, "partDescription")
                    val colMonitorFlags = getColumnIndexOrThrow(stmt, "monitorFlags")
                    val colEndDate = getColumnIndexOrThrow(stmt, "endDate")
                    val colSubscribedChannelIds =
                        getColumnIndexOrThrow(stmt, "subscribedChannelIds")
                    val colNoSound = getColumnIndexOrThrow(stmt, "noSound")
                    val colPauseLimit = getColumnIndexOrThrow(stmt, "pauseLimit")
                    val colNotifyDepartureWithoutRTMin =
                        getColumnIndexOrThrow(stmt, "notifyDepartureWithoutRTMin")
                    val colNotifyLeadTime =
                        getColumnIndexOrThrow(stmt, "notifyLeadTime")
                    val colNotifyInitialDelay =
                        getColumnIndexOrThrow(stmt, "notifyInitialDelay")

                    val map = ArrayMap<String, MutableList<PushEvent>>()
                    while (stmt.step()) {
                        val key = stmt.getText(colId)
                        // Duplicate ids share one list because an existing key is not replaced.
                        if (!map.containsKey(key)) map[key] = mutableListOf()
                    }
                    // Rewinds the statement so the second loop reads the same rows again without
                    // preparing the query anew.
                    stmt.reset()
                    // Must run before the second pass, since that pass reads each row's event list
                    // from this map.
                    dao.loadPushEventsByAboId(connection, map)
                    val results = mutableListOf<Pair<IntervalPushAbo, List<PushEvent>>>()

                    val converters = dao.converters
                    while (stmt.step()) {
                        val reqParams = if (stmt.isNull(colReqParams)) null else stmt.getText(colReqParams)
                        // A NULL column reaches the converter as null; if the converter yields
                        // null, error() throws IllegalStateException and the whole read stops,
                        // with the statement still closed by finally.
                        val reqParamsInner = converters.connectionRequestParamsFromString(reqParams)
                            ?: error("Expected NON-NULL 'de.talnolor.`data`.request.connection.TalnolorConnectionRequestParams', but it was NULL.")

                        // Only the request parameters go through the constructor; every other
                        // field is assigned after construction.
                        val abo = IntervalPushAbo(reqParamsInner)
                        val tmpId = stmt.getText(colId)
                        abo.id = tmpId

                        val tmpStatus = if (stmt.isNull(colStatus)) null else stmt.getText(colStatus)
                        val statusValue = AboStringConverter.statusFromString(tmpStatus)
                            ?: error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                        abo.status = statusValue

                        val tmpSelectedWeekdays = if (stmt.isNull(colSelectedWeekdays)) null else stmt.getText(colSelectedWeekdays)
                        val weekdaysValue = AboStringConverter.weekdaysFromString(tmpSelectedWeekdays)
                            ?: error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                        abo.selectedWeekdays = weekdaysValue

                        val tmpPartDescription = if (stmt.isNull(colPartDescription)) null else stmt.getText(colPartDescription)
                        // partDescription, monitorFlags, endDate and pauseLimit may stay null,
                        // while request params, status, weekdays and channel ids are required.
                        abo.partDescription = tmpPartDescription // nullable

                        val tmpMonitorFlags = if (stmt.isNull(colMonitorFlags)) null else stmt.getText(colMonitorFlags)
                        val monitorFlagsValue = AboStringConverter.stringListFromString(tmpMonitorFlags)
                        abo.monitorFlags = monitorFlagsValue // nullable

                        val tmpEndDate = if (stmt.isNull(colEndDate)) null else stmt.getLong(colEndDate)
                        val endDateValue = converters.localDateFromLong(tmpEndDate)
                        abo.endDate = endDateValue // nullable

                        val tmpSubscribedChannelIds = if (stmt.isNull(colSubscribedChannelIds)) null else stmt.getText(colSubscribedChannelIds)
                        val channelIdsValue = AboStringConverter.stringMutableListFromString(tmpSubscribedChannelIds)
                            ?: error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                        abo.subscribedChannelIds = channelIdsValue

                        val tmpNoSound = stmt.getLong(colNoSound).toInt()
                        // The flag is stored as an integer: 0 gives false, and any other value,
                        // such as 1, gives true.
                        abo.noSound = tmpNoSound != 0

                        val tmpPauseLimit = if (stmt.isNull(colPauseLimit)) null else stmt.getLong(colPauseLimit)
                        abo.pauseLimit = converters.instantFromTimestamp(tmpPauseLimit)

                        val tmpNotifyDepartureWithoutRTMin = stmt.getLong(colNotifyDepartureWithoutRTMin)
                        // toInt keeps only the low 32 bits, so a stored value outside the Int
                        // range changes.
                        abo.notifyDepartureWithoutRTMin = tmpNotifyDepartureWithoutRTMin.toInt()

                        val tmpNotifyLeadTime = stmt.getLong(colNotifyLeadTime)
                        abo.notifyLeadTime = tmpNotifyLeadTime.toInt()

                        val tmpNotifyInitialDelay = stmt.getLong(colNotifyInitialDelay)
                        abo.notifyInitialDelay = tmpNotifyInitialDelay.toInt()

                        // getValue throws if the id is absent, but the first pass added a key for
                        // every row id, so the same rows find their lists.
                        val tmpPushEventsCollection = map.getValue(stmt.getText(colId))
                        results.add(Pair(abo, tmpPushEventsCollection))
                    }
                    // The list of pairs becomes the result of the try block and is returned after
                    // finally has closed the statement.
                    results
                } finally {
                    stmt.close()
                }
            }
            else -> {
                (context as ArrayList<String>).add(it as String)
                // Every kind other than 0 takes this branch, which returns Unit after appending
                // the string.
                Unit
            }
        }
    }
}
