/*
 * Fills a station board home-screen widget. loadData stamps the request with the current time and
 * calls loadStationBoard, which either reuses this widget's cached table or asks the repository
 * for a new one. fillStationRows then draws the upcoming entries and pads the list with blank
 * rows. Repository failures are kept in lastError and shown as text when no table arrives. Each
 * widget id has its own cache file, which onUpdate deletes before every new request.
 */
package talnolor

import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import de.talnolor.android.R
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTable2
import de.talnolor.tracking.Webbug
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.WidgetUtils
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlin.coroutines.cancellation.CancellationException

internal class StationTableWidget(context: Context, widgetId: Int, requestParams: StationRequestParams) :
    WidgetUpdater<StationRequestParams>(context, widgetId, requestParams) {
    override val layoutId = R.layout.haf_widget_station_table
    override val sourceIndex = 1
    val cacheFileName = "widget.stationtable.$widgetId.json"
    /**
     * Widget height divided by the minimum row height, minus one, and never below 3. For example,
     * 600 px / 100 px gives 6 - 1 = 5 rows, and 300 px / 100 px gives 2, which is raised to 3.
     */
    val maxRows = WidgetUtils.getAppWidgetHeightInPixel(context, widgetId)
        .div(context.resources.getDimensionPixelSize(R.dimen.haf_widget_stationtable_line_min_height))
        .minus(1)
        .coerceAtLeast(3)
    /**
     * Reset by each loadFromRepository call, so it only ever holds the error of the latest
     * request.
     */
    var lastError: Throwable? = null

    override fun onUpdate() {
        // loadStationBoard calls this right before a STORE request.
        context.deleteFile(cacheFileName)
    }

    override suspend fun loadData(remoteViews: RemoteViews) {
        val now = DateTimeUtils.nowAsSystemDateTime()
        // The request carries the current time, so both cached and new loads are made for now.
        requestParams = requestParams.copy(time = now)

        try {
            val stationTable = loadStationBoard(now, remoteViews)

            remoteViews.setTextViewText(R.id.widget_top_location, requestParams.location?.name)

            // A non-null table replaces the rows. Otherwise the default text shows the last
            // repository error, or the no-result string when there was no error.
            if (stationTable != null && stationTable.products.size >= 0) {
                remoteViews.removeAllViews(R.id.widget_member_layout)
                fillStationRows(remoteViews, stationTable)
            } else {
                remoteViews.setTextViewText(
                    R.id.widget_default_text,
                    lastError?.let {
                        ErrorMessageFormatter.formatErrorForOutput(context, it)
                    } ?: context.getString(R.string.haf_no_result)
                )
            }

            // coerceAtMost only ever moves lastUpdate earlier, to the next departure time, and
            // never later.
            stationTable?.let { lastUpdate = lastUpdate.coerceAtMost(nextDepartureTime(stationTable)) }
        } catch (t: Throwable) {
            // Rethrown so that coroutine cancellation reaches the caller and is not shown as an
            // error text.
            if (t is CancellationException) throw t
            Log.w("WIDGET LOG", "exc.")
            t.printStackTrace()
            remoteViews.setTextViewText(R.id.widget_default_text, ErrorMessageFormatter.formatErrorForOutput(context, t))
        }
    }

    suspend fun loadStationBoard(now: LocalDateTime, remoteViews: RemoteViews): StationTable2? {
        val prefs = context.getSharedPreferences("prefer", Context.MODE_PRIVATE)

        // the cached result is used until 5 minutes after the last online request
        val delta = 5 * 60 * 1000L // 5 minutes
        // When the key is missing, the read gives 0 + 300000 ms, so a new request is forced right
        // away.
        var timerLast = prefs.getLong("lastonline", 0) + delta
        // For example, a lastonline of 10:02:30 plus 5 minutes is 10:07:30, which is rounded down
        // to 10:07:00. From that point on, force is true.
        timerLast = (timerLast / 60000L) * 60000L // round down to a full minute

        val force = System.currentTimeMillis() >= timerLast

        var st: StationTable2? = null // THIS will become the displayed result

        // The cached table is read only when no request is forced, and an empty product list
        // counts as no cache. If index 0 is found but that departure, placed on today's date, is
        // already before now, the index becomes -1.
        val next = if (!force) {
            st = loadFromRepository(CacheMode.LOAD)?.takeIf { it.products.isNotEmpty() }
            val found = st?.let { findDepartureIndex(it, now) } ?: -1
            if (found == 0 && st != null) {
                val first = st.products[0]
                // if the first departure lies in the past, we have to load new data ...
                if (combineDateTime(now.date, first.stop.departureTime) < now) -1 else found
            } else {
                found
            }
        } else -1

        // A new request is made when no index was found, when there is no cache, or when fewer
        // than maxRows entries remain from next. For example, next = 4, maxRows = 5 and 8 products
        // gives 9 > 8, so it refetches.
        if (next == -1 || st == null || next + maxRows > st.products.size) {
            onUpdate()

            // The tracking event is sent only when the STORE request returns a table.
            st = loadFromRepository(CacheMode.STORE)?.also { Webbug.trackEvent("stationboard-request") }
            isLoading = true
            val lastUpdateString = DateTimeFormatter.getTimeString(now.time, context)
            remoteViews.setTextViewText(R.id.widget_top_update, lastUpdateString)
        }
        // Returns the new table if one was requested, otherwise the cached one. It is null when
        // the STORE request failed.
        return st
    }

    suspend fun loadFromRepository(mode: CacheMode): StationTable2? {
        lastError = null
        val result = StationBoardRepositoryProvider.get(context).load(
            stationRequestParams = requestParams,
            cacheMode = mode,
            cacheFile = cacheFileName
        )
        // A failure is kept in lastError, and getOrNull then returns null.
        result.exceptionOrNull()?.let { lastError = it }
        return result.getOrNull()
    }


    @Suppress("CyclomaticComplexMethod")
    fun fillStationRows(remoteViews: RemoteViews, stationTable: StationTable2) {
        val table = stationTable.products
        val currentParams = stationTable.request
        val shown = table.size.coerceAtMost(maxRows)
        val departures = currentParams != null && currentParams.isDeparture
        var rowsFilled = 0
        var i = -1

        // Entries in the past are skipped without counting, so fewer than the shown rows may be
        // filled even when the table is long.
        @Suppress("LoopWithTooManyJumpStatements")
        while (rowsFilled < shown && i < table.size - 1) {
            i++

            try {
                val entry = table[i]
                val stop = entry.stop
                val realTime = if (departures) stop.departureRealTime else stop.arrivalRealTime
                val hasTime = realTime != null
                val time = if (departures) stop.departureTime else stop.arrivalTime
                val product = entry.journey
                val name = product.name
                val target = if (departures) product.newDirection else product.direction
                val arrow = context.getString(if (departures) R.string.haf_arrow_right else R.string.haf_arrow_left)
                // The time is placed on the request's date, and the real time is used when there
                // is no scheduled time. Any exception for an entry, such as a null request or
                // request time, is printed and that entry is skipped.
                val dateTime = combineDateTime(currentParams.requestTime!!.date, time ?: realTime)
                val ts = dateTime.toInstant(TimeZone.currentSystemDefault())

                if (ts < DateTimeUtils.now()) continue

                // The count goes up before the view is built, so an exception further down still
                // uses up a row.
                rowsFilled++

                val entryRemoteView = RemoteViews(context.packageName, R.layout.haf_widget_stationtable_entry_view)
                val drawableResourceId = ProductResourceProvider(context, product.product.icon).drawableResourceId
                entryRemoteView.setImageViewResource(R.id.widget_line_haf_icon, drawableResourceId)
                entryRemoteView.setTextViewText(R.id.widget_name, name)
                entryRemoteView.setTextViewText(R.id.widget_arrow, arrow)
                entryRemoteView.setTextViewText(R.id.widget_direction, " $target")

                // Minutes between scheduled and real time, using seconds of the day and floorDiv.
                // For example, 10:00:00 to 10:02:30 is 150 s, giving 2, and 10:00:00 to 09:59:30
                // is -30 s, giving -1.
                val delayMin = if (hasTime && time != null) (realTime!!.toSecondOfDay() - time.toSecondOfDay()).floorDiv(60) else null
                if (delayMin != null) {
                    // An on-time entry shows "+0". Only a positive delay gets the too-late color.
                    val delta = if (delayMin >= 0) "+$delayMin" else "$delayMin"
                    entryRemoteView.setTextViewText(R.id.widget_delay, delta)
                    val color = context.getColor(if (delayMin > 0) R.color.haf_connection_toolate else R.color.haf_connection_ontime)
                    entryRemoteView.setTextColor(R.id.widget_delay, color)
                } else {
                    entryRemoteView.setTextViewText(R.id.widget_delay, "")
                }

                val departArriveString = context.getString(if (departures) R.string.haf_departure_short else R.string.haf_arrival_short)
                val displayTime = time?.let { DateTimeFormatter.getTimeString(it, context) } ?: ""
                // The short departure or arrival label followed by the scheduled time, or the
                // label alone when there is no scheduled time.
                entryRemoteView.setTextViewText(R.id.widget_update, "$departArriveString$displayTime")

                // A cancelled journey gets the cancel icon, the delay color and struck-through
                // time text. Otherwise the icon is made INVISIBLE, so it still takes its space.
                if (entry.journey.problemState == ProblemState.CANCEL) {
                    entryRemoteView.setImageViewResource(R.id.widget_rt_icon, R.drawable.haf_ic_rt_cancel)
                    entryRemoteView.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE)
                    entryRemoteView.setTextColor(R.id.widget_update, context.getColor(R.color.haf_rt_delay))
                    entryRemoteView.setInt(R.id.widget_update, "setPaintFlags", Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                } else {
                    entryRemoteView.setViewVisibility(R.id.widget_rt_icon, View.INVISIBLE)
                }
                remoteViews.addView(R.id.widget_member_layout, entryRemoteView)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        // Blank rows are added until the counter reaches maxRows.
        while (rowsFilled < maxRows) {
            rowsFilled++
            val entryRemoteView = RemoteViews(context.packageName, R.layout.haf_widget_stationtable_entry_view)
            entryRemoteView.setViewVisibility(R.id.widget_line_haf_icon, View.GONE)
            entryRemoteView.setTextViewText(R.id.widget_name, "")
            entryRemoteView.setTextViewText(R.id.widget_delay, "")
            entryRemoteView.setTextViewText(R.id.widget_update, "")
            entryRemoteView.setTextViewText(R.id.widget_direction, "")
            remoteViews.addView(R.id.widget_member_layout, entryRemoteView)
        }
    }
}
