package talnolor

import android.content.Context
import android.util.Log

/**
 * Updates the home-screen widgets: each widget's stored request (the map "widgetdata", by widget
 * id) decides what it shows; a station board request fills a [StationTableWidget], a connection
 * request a [ConnectionWidget]. Afterwards the
 * time of the next update (the earliest any widget asks for) is stored as "nextsearch" and the
 * update alarm is set again.
 */
object LegacyWidgetUpdateHandler {

    @JvmStatic
    suspend fun performWidgetUpdate(context: Context, appWidgetIds: IntArray) {
        // a connection search waits for the stored server info's products, which only the app's start loads otherwise
        HciRepository.loadProductFilters(context)
        val widgetData = PreferenceStore.getMap("widgetdata")
        var nextUpdate = Long.MAX_VALUE
        for (appWidgetId in appWidgetIds) {
            val updater = when (val params = RequestParams.fromString(widgetData.get(appWidgetId.toString()))) {
                is StationRequestParams -> StationTableWidget(context, appWidgetId, params)
                is ConnectionRequestParams -> ConnectionWidget(context, appWidgetId, params)
                else -> {
                    Log.w("WIDGET LOG", "no request for widget $appWidgetId")
                    null
                }
            } ?: continue
            updater.update()
            nextUpdate = minOf(nextUpdate, updater.lastUpdate)
        }
        if (nextUpdate != Long.MAX_VALUE) {
            context.getSharedPreferences("prefer", Context.MODE_PRIVATE).edit().putLong("nextsearch", nextUpdate).apply()
        }
        AlarmHelper.scheduleWidgetUpdates(context)
    }
}
