package talnolor

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import de.talnolor.widget.services.LegacyWidgetWorker

/**
 * The app's home-screen widgets. The home screen's update, and the update alarm ("widget.extra",
 * [AlarmHelper]), hand the work to [LegacyWidgetWorker]; a removed widget loses its stored request
 * and, with the last one gone, the alarm is cancelled.
 */
class TalnolorWidgetProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_UPDATE) {
            LegacyWidgetWorker.Scheduler.enqueue(context, null, false)
            return
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            LegacyWidgetWorker.Scheduler.enqueue(context, appWidgetId, false)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val widgetData = PreferenceStore.getMap("widgetdata")
        for (appWidgetId in appWidgetIds) {
            widgetData.remove(appWidgetId.toString())
        }
    }

    override fun onDisabled(context: Context) {
        AlarmHelper.cancelWidgetUpdates(context)
    }

    companion object {
        /** The broadcast of the update alarm. */
        const val ACTION_UPDATE = "widget.extra"

        /** The ids of the app's widgets on the home screen. */
        @JvmStatic
        fun getTalnolorWidgetIds(context: Context): IntArray =
            AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, TalnolorWidgetProvider::class.java))
    }
}
