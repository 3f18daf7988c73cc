package talnolor

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import de.talnolor.android.R
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.StationTable2
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * Fills one home-screen widget: the subclass loads its data ([loadData]) into the widget's layout
 * ([layoutId]), which then goes to the home screen. [lastUpdate] is when the widget should be
 * updated next (five minutes on, or earlier at the next departure shown); [isLoading] tells that
 * the server was asked.
 */
abstract class WidgetUpdater<T : RequestParams>(
    @JvmField val context: Context,
    @JvmField val widgetId: Int,
    @JvmField var requestParams: T,
) {
    /** The widget's layout. */
    abstract val layoutId: Int

    /** Which kind of widget this is (1 board, 2 connection); tells the widgets' tap intents apart. */
    abstract val sourceIndex: Int

    /** When the widget should be updated next, in milliseconds since the epoch. */
    var lastUpdate: Long = 0

    /** Whether this update asked the server (rather than the cache). */
    var isLoading: Boolean = false

    /** Drops what is cached for the widget, before it is loaded again from the server. */
    abstract fun onUpdate()

    /** Loads the widget's data and writes it into [remoteViews]. */
    abstract suspend fun loadData(remoteViews: RemoteViews)

    /**
     * Updates the widget: loads its data into a fresh layout, whose tap opens the app, and hands
     * it to the home screen. A load from the server is noted as the last online time.
     */
    suspend fun update() {
        lastUpdate = DateTimeUtils.getCurrentTimeMillis() + UPDATE_INTERVAL
        isLoading = false
        val remoteViews = RemoteViews(context.packageName, layoutId)
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        remoteViews.setOnClickPendingIntent(
            R.id.widget_member_layout,
            PendingIntent.getActivity(context, widgetId * 10 + sourceIndex, open, PendingIntent.FLAG_IMMUTABLE),
        )
        loadData(remoteViews)
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
        if (isLoading) {
            context.getSharedPreferences("prefer", Context.MODE_PRIVATE).edit()
                .putLong("lastonline", System.currentTimeMillis()).apply()
        }
    }

    /** The date and time of a board entry: its date with [time] (midnight when it has none). */
    fun combineDateTime(date: LocalDate, time: LocalTime?): LocalDateTime = LocalDateTime(date, time ?: LocalTime(0, 0))

    /**
     * The index of the first entry of [table] that leaves (or arrives) at or after [now]; -1 when
     * every entry lies before it.
     */
    fun findDepartureIndex(table: StationTable2, now: LocalDateTime): Int =
        table.products.indexOfFirst { combineDateTime(now.date, entryTime(table, it.stop)) >= now }

    /**
     * When the first entry of [table] after now leaves (or arrives), in milliseconds since the
     * epoch; [Long.MAX_VALUE] when there is none.
     */
    fun nextDepartureTime(table: StationTable2): Long {
        val now = DateTimeUtils.nowAsSystemDateTime()
        val index = findDepartureIndex(table, now)
        if (index < 0) return Long.MAX_VALUE
        return combineDateTime(now.date, entryTime(table, table.products[index].stop))
            .toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    }

    /** When the first connection of [group] that [FutureDepartureFilter] keeps leaves, in milliseconds since the epoch; [Long.MAX_VALUE] when there is none. */
    fun nextDepartureTime(group: ConnectionGroup): Long =
        group.firstOrNull(FutureDepartureFilter())?.let { ConnectionComparator.departureTime(it, 0, true) }
            ?.toInstant(TimeZone.currentSystemDefault())?.toEpochMilliseconds() ?: Long.MAX_VALUE

    private fun entryTime(table: StationTable2, stop: de.talnolor.model.TariffFare): LocalTime? =
        if (table.isDeparture) stop.departureRealTime ?: stop.departureTime else stop.arrivalRealTime ?: stop.arrivalTime

    companion object {
        /** Widgets are updated every five minutes. */
        const val UPDATE_INTERVAL = 5 * 60 * 1000L
    }
}
