/*
 * Serves two separate callbacks chosen by kind, each casting source and target to fixed types.
 * Kind 0 takes a list of ids, matches it against the abo view model's possible flags and shows the
 * matching labels in an OptionDescriptionView. Any other kind runs a one-row journey_abo query on
 * the passed connection. It first gathers ids into a map of empty event lists, resets the
 * statement and lets PushAboDao load events into that map. It then reads the row into a
 * JourneyPushAbo and pairs it with its event list. The statement is closed in a finally block on
 * every exit.
 */
package talnolor

import android.view.View
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushEvent
import de.talnolor.ui.view.OptionDescriptionView

import java.util.ArrayList

/**
 * kind selects the branch, and source and target are cast inside it. A mismatch between kind and
 * the stored objects therefore shows up as ClassCastException when invoked, not at construction.
 */
class JourneyAboCallback(
    val kind: Int,
    val source: Any?,
    val target: Any?
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for kind 0, and a JourneyPushAboEntry or null for other kinds; p1 must be a
     * List<String> or a wxa respectively.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Shows the labels of all options whose flags are all active
                val aboIds = p1 as List<String>
                // possibleFlags is read again on every call, so the labels reflect the view
                // model's current list each time.
                val allAboFlags = (source as ConnectionOverviewScreen).getAboViewModel().possibleFlags
                val aboDescription = StringBuilder()
                for (aboFlag in allAboFlags) {
                    // An option qualifies only if every one of its flags is among the ids, and an
                    // option with an empty flag list always qualifies. Example: ids [a, b, c] with
                    // options X{a, b} and Y{a, d} gives just X.
                    if (aboIds.containsAll(aboFlag.flags)) {
                        // The separator goes before every label except the first, so matching X
                        // and Z yields "X, Z" with no trailing comma.
                        if (aboDescription.length > 0) {
                            aboDescription.append(", ")
                        }
                        aboDescription.append(aboFlag.label)
                    }
                }
                val text = aboDescription.toString()
                // When nothing matches, the text is empty and the view is set to GONE so it takes
                // no layout space; the text is still set in both cases.
                val visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                val aboView = target as OptionDescriptionView
                aboView.visibility = visibility
                aboView.setDescriptionText(text)
                return Unit
            }

            else -> {
                // Loads the journey abo with the given id together with its push events
                val id = source as String
                // target is the DAO, which supplies both the shared converters and the event
                // loader used below.
                val collectionConverter = target as PushAboDao
                val connection = p1 as wxa
                // LIMIT 1 means at most one row comes back; IS compares like = but also matches
                // when both sides are NULL.
                val statement = connection.Z1(
                    "SELECT * FROM journey_abo WHERE id IS ? LIMIT 1"
                )
                try {
                    // The id is bound to the single placeholder, index 1, before any column
                    // position is fetched or any row is read.
                    statement.h0(1, id)
                    // Every column position is fetched by name up front, so all reads below use
                    // these stored indexes.
                    val _cursorIndexOfJourney = jq9.e(statement, "journey")
                    val _cursorIndexOfId = jq9.e(statement, "id")
                    val _cursorIndexOfJourneyDepartureLocation =
                        jq9.e(statement, "journeyDepartureLocation")
                    val _cursorIndexOfJourneyArrivalLocation =
                        jq9.e(statement, "journeyArrivalLocation")
                    val _cursorIndexOfJourneyDepartureTime =
                        jq9.e(statement, "journeyDepartureTime")
                    val _cursorIndexOfJourneyArrivalTime =
                        jq9.e(statement, "journeyArrivalTime")
                    val _cursorIndexOfStatus = jq9.e(statement, "status")
                    val _cursorIndexOfSelectedWeekdays =
                        jq9.e(statement, "selectedWeekdays")
                    val _cursorIndexOfPartDescription =
                        jq9.e(statement, "partDescription")
                    val _cursorIndexOfMonitorFlags =
                        jq9.e(statement, "monitorFlags")
                    val _cursorIndexOfEndDate = jq9.e(statement, "endDate")
                    val _cursorIndexOfSubscribedChannelIds =
                        jq9.e(statement, "subscribedChannelIds")
                    val _cursorIndexOfNoSound = jq9.e(statement, "noSound")
                    val _cursorIndexOfPauseLimit =
                        jq9.e(statement, "pauseLimit")
                    val _cursorIndexOfNotifyDepartureWithoutRTMin = jq9.e(
                        statement,
                        "notifyDepartureWithoutRTMin"
                    )
                    val _cursorIndexOfNotifyLeadTime =
                        jq9.e(statement, "notifyLeadTime")
                    val _cursorIndexOfNotifyInitialDelay =
                        jq9.e(statement, "notifyInitialDelay")
                    // Maps each abo id to its push event list; it is filled with empty lists first
                    // and handed to the DAO afterwards.
                    val _collectionEvents = hr<String, MutableList<PushEvent>>()
                    while (statement.P1()) {
                        val _key = statement.U0(_cursorIndexOfId)
                        // An id seen more than once keeps its first list instead of being
                        // replaced.
                        if (!_collectionEvents.containsKey(_key)) {
                            _collectionEvents.put(_key, ArrayList<PushEvent>())
                        }
                    }
                    // reset() sits between the key pass and the row read, so both work over the
                    // same bound query.
                    statement.reset()
                    // The DAO receives the whole map at once, so events for every id are loaded in
                    // one call before any entity is built.
                    collectionConverter.loadPushEventsByAboId(connection, _collectionEvents)
                    // _result stays null when the second P1 call is false, so an unknown id yields
                    // null instead of an error.
                    val _result: JourneyPushAboEntry? = if (statement.P1()) {
                        val _tmpJourney: String? = if (statement.s0(_cursorIndexOfJourney)) {
                            null
                        } else {
                            statement.U0(_cursorIndexOfJourney)
                        }
                        val _tmpConvertersJourney = collectionConverter.converters.journeyFromString(
                            _tmpJourney
                        )
                        // journey is required: a null column or a null from journeyFromString
                        // throws IllegalStateException via error(), aborting the load, while the
                        // finally block still closes the statement.
                        if (_tmpConvertersJourney == null) {
                            error("Expected NON-NULL 'de.talnolor.model.Journey', but it was NULL.")
                        }
                        val _tmpAbo = JourneyPushAbo(_tmpConvertersJourney)
                        _tmpAbo.setId(statement.U0(_cursorIndexOfId))
                        // Nullable columns follow one pattern: when s0 is true for the column, the
                        // converter gets null instead of the stored value, so the converter
                        // decides what a missing value becomes.
                        _tmpAbo.setJourneyDepartureLocation(
                            collectionConverter.converters.locationFromString(
                                if (statement.s0(_cursorIndexOfJourneyDepartureLocation)) {
                                    null
                                } else {
                                    statement.U0(_cursorIndexOfJourneyDepartureLocation)
                                }
                            )
                        )
                        _tmpAbo.setJourneyArrivalLocation(
                            collectionConverter.converters.locationFromString(
                                if (statement.s0(_cursorIndexOfJourneyArrivalLocation)) {
                                    null
                                } else {
                                    statement.U0(_cursorIndexOfJourneyArrivalLocation)
                                }
                            )
                        )
                        // Both times are read with e0 as Long values and converted by the DAO's
                        // shared converters, not by AboStringConverter.
                        _tmpAbo.setJourneyDepartureTime(
                            collectionConverter.converters.localDateTimeFromLong(
                                if (statement.s0(_cursorIndexOfJourneyDepartureTime)) {
                                    null
                                } else {
                                    statement.e0(
                                        _cursorIndexOfJourneyDepartureTime
                                    )
                                }
                            )
                        )
                        _tmpAbo.setJourneyArrivalTime(
                            collectionConverter.converters.localDateTimeFromLong(
                                if (statement.s0(_cursorIndexOfJourneyArrivalTime)) {
                                    null
                                } else {
                                    statement.e0(
                                        _cursorIndexOfJourneyArrivalTime
                                    )
                                }
                            )
                        )
                        // Status, selected weekdays and subscribed channel ids are required like
                        // journey: a null from their converters throws instead of being stored.
                        val _tmpStatus = AboStringConverter.statusFromString(
                            if (statement.s0(_cursorIndexOfStatus)) {
                                null
                            } else {
                                statement.U0(_cursorIndexOfStatus)
                            }
                        )
                        if (_tmpStatus == null) {
                            error("Expected NON-NULL 'de.talnolor.`data`.PushAbo.Status', but it was NULL.")
                        }
                        _tmpAbo.setStatus(_tmpStatus)
                        val _tmpSelectedWeekdays = AboStringConverter.weekdaysFromString(
                            if (statement.s0(_cursorIndexOfSelectedWeekdays)) {
                                null
                            } else {
                                statement.U0(
                                    _cursorIndexOfSelectedWeekdays
                                )
                            }
                        )
                        if (_tmpSelectedWeekdays == null) {
                            error("Expected NON-NULL 'kotlin.BooleanArray', but it was NULL.")
                        }
                        _tmpAbo.setSelectedWeekdays(_tmpSelectedWeekdays)
                        // partDescription is the only column stored as read, without a converter;
                        // null passes straight through.
                        _tmpAbo.setPartDescription(
                            if (statement.s0(_cursorIndexOfPartDescription)) {
                                null
                            } else {
                                statement.U0(_cursorIndexOfPartDescription)
                            }
                        )
                        // monitorFlags and endDate are not null-checked, so whatever their
                        // converters return, null included, goes to the setters.
                        _tmpAbo.setMonitorFlags(
                            AboStringConverter.stringListFromString(
                                if (statement.s0(_cursorIndexOfMonitorFlags)) {
                                    null
                                } else {
                                    statement.U0(_cursorIndexOfMonitorFlags)
                                }
                            )
                        )
                        _tmpAbo.setEndDate(
                            collectionConverter.converters.localDateFromLong(
                                if (statement.s0(_cursorIndexOfEndDate)) {
                                    null
                                } else {
                                    statement.e0(
                                        _cursorIndexOfEndDate
                                    )
                                }
                            )
                        )
                        val _tmpSubscribedChannelIds = AboStringConverter.stringMutableListFromString(
                            if (statement.s0(_cursorIndexOfSubscribedChannelIds)) {
                                null
                            } else {
                                statement.U0(
                                    _cursorIndexOfSubscribedChannelIds
                                )
                            }
                        )
                        if (_tmpSubscribedChannelIds == null) {
                            error("Expected NON-NULL 'kotlin.collections.MutableList<kotlin.String>', but it was NULL.")
                        }
                        _tmpAbo.setSubscribedChannelIds(_tmpSubscribedChannelIds)
                        // noSound is read as a number with no null check; any nonzero value
                        // becomes true, so 0 gives false and 2 gives true.
                        val _tmp = statement.e0(_cursorIndexOfNoSound).toInt()
                        _tmpAbo.setNoSound(
                            if (_tmp != 0) {
                                true
                            } else {
                                false
                            }
                        )
                        // Using Long? keeps a null pauseLimit distinct from a real timestamp
                        // before instantFromTimestamp converts it.
                        val _tmp_1: Long?
                        if (statement.s0(_cursorIndexOfPauseLimit)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = statement.e0(_cursorIndexOfPauseLimit)
                        }
                        val _tmpConvertersPauseLimit = collectionConverter.converters.instantFromTimestamp(
                            _tmp_1
                        )
                        _tmpAbo.setPauseLimit(_tmpConvertersPauseLimit)
                        // These three Long columns are narrowed with toInt(), which keeps only the
                        // low 32 bits: 30 stays 30, but 4294967326 would become 30.
                        _tmpAbo.setNotifyDepartureWithoutRTMin(
                            statement.e0(
                                _cursorIndexOfNotifyDepartureWithoutRTMin
                            ).toInt()
                        )
                        _tmpAbo.setNotifyLeadTime(
                            statement.e0(
                                _cursorIndexOfNotifyLeadTime
                            ).toInt()
                        )
                        _tmpAbo.setNotifyInitialDelay(
                            statement.e0(
                                _cursorIndexOfNotifyInitialDelay
                            ).toInt()
                        )
                        val _tmpEventsCollection: MutableList<PushEvent>?
                        val _tmpKey = statement.U0(_cursorIndexOfId)
                        _tmpEventsCollection = ld8.h(_tmpKey, _collectionEvents)
                        // The !! throws NullPointerException if ld8.h returned null for the key.
                        JourneyPushAboEntry(_tmpAbo, _tmpEventsCollection!!)
                    } else {
                        null
                    }
                    return _result
                } finally {
                    // Runs on every exit: a normal return, a null result, or any of the error()
                    // throws.
                    statement.close()
                }
            }
        }
    }
}
