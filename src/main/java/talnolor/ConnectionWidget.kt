/*
 * Fills a home-screen widget's RemoteViews with upcoming connections between the request's start
 * and target. loadData stamps the request with the current time and calls loadConnections, which
 * either reuses cached result pages or refetches them. fetchConnections pages through results with
 * a caching HTTP client, keeping one cache file per page, until enough connections exist.
 * addConnectionEntries then renders one row for each of the first entryCount future departures.
 * lastError carries a fetch failure from fetchConnections to the message shown when no connections
 * come back.
 */
package talnolor

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import de.talnolor.android.R
import de.talnolor.model.Connection2
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ProblemState
import de.talnolor.tracking.Webbug
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.WidgetUtils
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min

/**
 * Widget that shows the favorized/chosen connection
 */
class ConnectionWidget(context: Context, widgetId: Int, requestParams: TalnolorRequestParams) :
    WidgetUpdater<TalnolorRequestParams>(context, widgetId, requestParams) {

    /**
     * Reset at the start of each loadData, set by fetchConnections when the first request fails,
     * and read only when there are no connections to show.
     */
    var lastError: Throwable? = null

    /**
     * Lower bound for entryCount, also reported as sourceIndex.
     */
    val minCount = 2

    override val layoutId: Int
        get() = R.layout.haf_widget_connection

    override val sourceIndex: Int
        get() = minCount

    /**
     * Number of connection rows the widget shows, fixed when the widget object is created.
     */
    val entryCount: Int

    init {
        val height = WidgetUtils.getAppWidgetHeightInPixel(context, widgetId)
        val minimum =
            context.resources.getDimensionPixelSize(R.dimen.haf_widget_connection_line_min_height)
        // One line height is subtracted from the lines that fit, e.g. 500 px high with a 100 px
        // minimum line gives 500 / 100 - 1 = 4 rows, while 200 px gives 1, which is raised to
        // minCount 2.
        entryCount = Math.max(minCount, height / minimum - 1)
    }

    /**
     * Deletes cache pages from index 0 upward and stops at the first index whose file deleteFile
     * cannot remove, so pages after a missing one are left on disk.
     */
    override fun onUpdate() {
        var i = 0
        // delete all cached result pages
        while (context.deleteFile(cacheFileName(i))) {
            i++
        }
    }


    /**
     * Widget id 7 and page 1 give "widget.connection.7_1.json"; page 0 is the first result and
     * higher indexes are the pages fetched afterwards.
     */
    fun cacheFileName(i: Int): String {
        return "widget.connection." + widgetId + "_" + i + ".json"
    }

    override suspend fun loadData(views: RemoteViews) {
        val now = DateTimeUtils.nowAsSystemDateTime()

        // The request's time is replaced with now, so both cached and fresh queries are built from
        // the current moment.
        requestParams = requestParams.copyWithOverrides(dateTime = now)

        try {

            // Load data
            lastError = null
            var g: ConnectionGroup? = loadConnections(now, views)

            // Output
            views.setTextViewText(
                R.id.widget_top_location,
                """
                ${requestParams.start?.name}
                ${requestParams.targetLocation?.name}
                """.trimIndent()
            )
            // A failed fetch shows its formatted error, and an empty or missing result without an
            // error shows the generic no-connection text.
            if (g == null || g.connections.isEmpty()) {
                views.setTextViewText(
                    R.id.widget_default_text,
                    lastError?.let { ErrorMessageFormatter.formatErrorForOutput(context, it) }
                        ?: context.getString(R.string.haf_no_connection)
                )
            } else {
                // Old rows are cleared first because addView only appends.
                views.removeAllViews(R.id.widget_member_layout)
                addConnectionEntries(views, g)
            }

            // calculate earliest time to load
            if (g != null) {
                // lastUpdate is kept at the earlier of its current value and the next departure
                // time of the loaded group.
                lastUpdate = min(lastUpdate, nextDepartureTime(g))
            }
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown rather than shown as an error in the widget.
            if (e is CancellationException) throw e
            val message = e.message ?: e.toString()
            Log.w("WIDGET LOG", message)
            e.printStackTrace()
            views.setTextViewText(R.id.widget_default_text, ErrorMessageFormatter.formatErrorForOutput(context, e))
        }
    }


    /**
     * Decides between cached and fresh data and returns the group to display, or null when nothing
     * could be loaded.
     */
    suspend fun loadConnections(
        now: DateTime2,
        views: RemoteViews
    ): ConnectionGroup? {

        var g: ConnectionGroup? = null

        // save queries
        val tslast = context.getSharedPreferences("prefer", 0)
            .getLong("lastonline", 0)
        // Five minutes after the last online timestamp, rounded down to a whole minute:
        // 1,000,030,000 + 300,000 = 1,000,330,000, then / 60,000 * 60,000 = 1,000,320,000. A
        // missing preference gives 0, so waittime is 300,000 and a refresh happens.
        val waittime = (tslast + 300000) / 60000 * 60000

        var refresh = System.currentTimeMillis() >= waittime
        if (!refresh) {
            // Get previously cached data if available
            g = fetchConnections(CacheMode.LOAD)
            var diff = -1
            if (g != null) {
                // drop old connections
                diff = ConnectionComparator.firstFutureIndex(g, now)
                // Index 0 is also returned when nothing is in the future, so the last connection's
                // departure decides: if it is before now, the cache counts as stale.
                if (diff == 0) {
                    val lastProposedDepartureTime =
                        ConnectionComparator.departureTime(g.last(), 0, true)
                    if (lastProposedDepartureTime != null && lastProposedDepartureTime < now) {
                        // none of the departures found are in the future
                        diff = -1
                    }
                }
            }
            // Refresh when nothing is in the future, the cache is missing, or too few connections
            // remain. For example, with 10 cached, diff 7 and entryCount 4, the check 7 + 4 = 11 >
            // 10 forces a refresh.
            refresh = diff == -1 || g == null || diff + entryCount > g.connections.size
        }
        if (refresh) {
            // refresh if necessary
            onUpdate()
            // Old pages are deleted by onUpdate before new pages are stored under the same names.
            g = fetchConnections(CacheMode.STORE)
            if (g != null) {
                // isLoading and the tracking event are set only when the fresh fetch produced a
                // group.
                isLoading = true
                Webbug.trackEvent("connection-request")
            }
            // Show update time
            if (g != null) {
                // The update time shown is the now passed in, not the time the response arrived.
                val time =
                    DateTimeFormatter.getTimeString(now.time, context)
                views.setTextViewText(R.id.widget_top_update, time)
            }
        }
        return g
    }


    /**
     * Loads connections from server or cached files
     */
    suspend fun fetchConnections(cacheMode: CacheMode): ConnectionGroup? {

        // Do the request
        val httpClient = CachingHttpClientFactory.create(context)

        // The first page always uses cache file 0, and cacheMode decides whether the client reads
        // pages from files or writes them to files.
        httpClient.setCacheMode(cacheMode, cacheFileName(0))
        val connRequestParams = QueryFactory.createQuery(requestParams)

        // Only the first request carries the profileId taken from AppConfig; later pages are
        // requested with connRequestParams unchanged.
        val defaultReqParams = connRequestParams.copy(
            profileId = AppConfig.instance.getString("CONNECTION_WIDGET_REQUEST_ID")
        )

        val queryResult = httpClient.fetch(defaultReqParams)

        // Only a failure of this first request is recorded and turns into null; later page
        // failures just end the loop.
        val exception = queryResult.exceptionOrNull()
        if (exception != null) {
            lastError = exception
            return null
        }

        // grab first result
        var proposed = queryResult.getOrNull()
        var g = ConnectionGroupBuilder.buildModel(proposed, connRequestParams, false, null)

        // Grab additional results after scrolling
        var i = 0
        // Pages are fetched until at least entryCount + 2 connections exist, for example 6 when
        // entryCount is 4.
        while (g.connections.size < entryCount + 2) {
            if (proposed == null) break
            val currentSize = g.connections.size
            // Each extra page is cached under the next file index, matching what onUpdate later
            // deletes.
            httpClient.setCacheMode(cacheMode, cacheFileName(++i))
            proposed = httpClient.search(connRequestParams, proposed, true).getOrNull()
            if (proposed == null)
                break
            // The group is rebuilt from the latest search result, which replaces the previous
            // group.
            g = ConnectionGroupBuilder.buildModel(proposed, connRequestParams, false, null)
            // The loop stops when a page adds no connections, so a result that stops growing
            // cannot make it loop forever.
            if (g.connections.size <= currentSize) {
                // no more connections
                break
            }
        }

        return g
    }


    fun addConnectionEntries(
        views: RemoteViews,
        g: ConnectionGroup
    ) {

        // Only connections passing FutureDepartureFilter are shown, at most entryCount of them.
        for (index in g.asSequence().filter(FutureDepartureFilter())
            .take(entryCount)
        ) {

            val entryViews = RemoteViews(context.packageName, R.layout.haf_widget_entry_conn)

            // A row that fails part-way is still added below with whatever views were already set,
            // and the error is only printed.
            try {
                val rtFormatter = RealtimeFormatter(context)
                val sections = index.sections
                var firstSection = true
                var firstTransport = true

                // Route details
                for (section in sections) {
                    // Leading non-Connection2 sections are all shown until the first Connection2;
                    // after that only Connection2 sections are shown. For example, walk, walk,
                    // train, walk, bus shows walk, walk, train, bus.
                    if (!firstSection && section !is Connection2) continue
                    firstSection = section is Connection2
                    val secView = RemoteViews(
                        context.packageName, R.layout.haf_widget_entry_conn_elem
                    )
                    secView.setImageViewResource(
                        R.id.widget_line_haf_icon,
                        ProductResourceProvider(context, section).drawableResourceId
                    )
                    if (section is Connection2) {
                        // Only the first transport section sets the train name and the row's
                        // platform; later transport sections show just their icon.
                        if (firstTransport) {
                            firstTransport = false
                            secView.setTextViewText(R.id.widget_train_name, section.name)
                            val depRt = PlatformMapper.getDeparturePlatform(section.departure)
                            if (depRt != null) {
                                val platform = depRt.displayName()
                                // A platform with a null or empty display name leaves the platform
                                // field unset.
                                if (platform != null && platform.isNotEmpty()) {
                                    entryViews.setTextViewText(
                                        R.id.widget_gleis,
                                        StringUtils.formatPlatform(
                                            context,
                                            depRt,
                                            R.string.haf_platform_format
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        secView.setTextViewText(R.id.widget_train_name, "")
                    }
                    entryViews.addView(R.id.widget_conn_list, secView)
                }

                // rt problems
                var rtText: String? = null
                var symbolId = R.drawable.haf_ic_rt_info
                val problemState = index.problemState
                val alternativeState = index.alternativeState

                // The checks run in order: cancellation together with an alternative, then an
                // alternative alone, then cancellation, then a delay. When none of them match, the
                // icon is hidden and the text is not set.
                if (problemState === ProblemState.CANCEL && alternativeState === ConnectionAlternativeState.HAS_ALTERNATIVE) {
                    rtText = context.resources.getString(R.string.haf_has_rtinfo)
                    symbolId = R.drawable.haf_ic_rt_cancel
                } else if (alternativeState === ConnectionAlternativeState.HAS_ALTERNATIVE) {
                    rtText = context.resources.getString(R.string.haf_rt_hasalt)
                    symbolId = R.drawable.haf_ic_rt_cancel
                } else if (problemState === ProblemState.CANCEL) {
                    rtText = context.resources.getString(R.string.haf_rt_cancel)
                    symbolId = R.drawable.haf_ic_rt_cancel
                } else if (problemState === ProblemState.TOO_LATE) {
                    rtText = context.resources.getString(R.string.haf_rt_delay)
                    symbolId = R.drawable.haf_ic_rt_warn
                }

                if (rtText != null) {
                    entryViews.setTextViewText(R.id.widget_rt_text, rtText)
                    entryViews.setImageViewResource(R.id.widget_rt_icon, symbolId)
                    entryViews.setViewVisibility(R.id.widget_rt_icon, View.VISIBLE)
                } else {
                    entryViews.setViewVisibility(R.id.widget_rt_icon, View.GONE)
                }


                // start delay
                var delay: Int? = null
                // The delay is taken from the departure of the section at EntryIndexer's first
                // entry index, and only when that index is inside the sections list.
                val startIndex = EntryIndexer.getFirstEntryIndex(index)
                if (startIndex < sections.size) {
                    val section = sections[startIndex]
                    val prevRt = section.departure
                    delay = rtFormatter.getDelayMinutes(prevRt, index.departureDate, true)
                }
                if (delay != null) {
                    // Non-negative delays get a plus sign, so 0 becomes "+0", 3 becomes "+3" and
                    // -2 becomes "-2".
                    entryViews.setTextViewText(
                        R.id.widget_start_delay,
                        if (delay >= 0) "+$delay" else delay.toString()
                    )
                    val color =
                        rtFormatter.getDelayColor(sections[startIndex].departure.departureDelayColor, delay, "connection")
                    entryViews.setTextColor(R.id.widget_start_delay, color.argb)
                } else {
                    entryViews.setTextViewText(R.id.widget_start_delay, "")
                }


                // start/end time
                var time = formatTime(StopMatcher.getDisplayTime(sections[0].departure.departureTime))
                entryViews.setTextViewText(R.id.widget_start_time, time)
                time = formatTime(StopMatcher.getDisplayTime(sections[sections.size - 1].arrival.arrivalTime))
                entryViews.setTextViewText(R.id.widget_end_time, time)


            } catch (e: Exception) {
                e.printStackTrace()
            }
            views.addView(R.id.widget_member_layout, entryViews)
        }
    }

    companion object {

        /**
         * value is read as an hhmm integer with the hour wrapped to 24, so 930 gives "09:30" and
         * 2515 gives "01:15".
         */
        fun formatTime(value: Int): String {

            return String.format(
                Locale.getDefault(),
                "%02d:%02d",
                value / 100 % 24,
                value % 100
            )
        }
    }
}
