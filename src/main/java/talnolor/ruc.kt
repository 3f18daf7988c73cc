/*
 * Builds the debug tree entries that list stored tracking events. It reads all events from the
 * tracking database and formats each timestamp in the system time zone as an ISO date, a space and
 * an ISO time. It picks the plain or the with-parameters string depending on whether the event has
 * parameters, and parses the result as HTML. The finished list is set on the node on the main
 * dispatcher.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.tracking.TrackingDatabase
import de.talnolor.utils.TalnolorTextUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * Create the nodes for the debugging tree at [fragment] and delivers the results to [node].
 */
internal class TrackingEventsNodeCoroutine(
    private val fragment: TrackingPage,
    private val node: NamedDebugNode
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = TrackingDatabase
            .getInstance(fragment.requireContext())
            .trackingEventDao().getAll()
            .map {
                val eventTime = it.timestamp
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                    .format(LocalDateTime.Format {
                        date(LocalDate.Formats.ISO)
                        char(' ')
                        time(LocalTime.Formats.ISO)
                    })
                TextDebugNode(
                    TalnolorTextUtils.fromHtmlNotNull(
                        if (it.parameter.isEmpty()) {
                            fragment.getString(
                                R.string.haf_debug_tracking_event,
                                eventTime,
                                it.trackingKey
                            )
                        } else {
                            fragment.getString(
                                R.string.haf_debug_tracking_event_with_params,
                                eventTime,
                                it.trackingKey,
                                it.parameter
                            )
                        }
                    )
                )
            }
        // The children are handed to the node on the main dispatcher; the database read and
        // formatting above run on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            node.setChildren(events)
        }
    }
}
