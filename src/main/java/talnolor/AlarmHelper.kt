/*
 * Schedules and cancels a one-shot RTC alarm that broadcasts the "widget.extra" action to
 * TalnolorWidgetProvider. Both functions build the PendingIntent from the same component, action
 * and request code 0, so cancelling matches the alarm that scheduling set. Scheduling needs at
 * least one widget whose entry in the "widgetdata" map parses as RequestParams. It also needs the
 * "active" and "screen" flags in the "prefer" preferences.
 */
package talnolor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Date

object AlarmHelper {
    fun cancelWidgetUpdates(context: Context) {
        // Returns silently when the alarm service is unavailable.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            ?: return
        val intentwidget = Intent(context, TalnolorWidgetProvider::class.java)
        intentwidget.action = "widget.extra"
        val pintent =
            PendingIntent.getBroadcast(context, 0, intentwidget, PendingIntent.FLAG_IMMUTABLE)

        alarmManager.cancel(pintent)
    }

    fun scheduleWidgetUpdates(context: Context) {
        val prefs = context.getSharedPreferences("prefer", Context.MODE_PRIVATE)
        var hasWidgets = false
        val appWidgetIds = TalnolorWidgetProvider.getTalnolorWidgetIds(context)

        if (appWidgetIds.isNotEmpty()) {
            val pref = PreferenceStore.getMap("widgetdata")
            for (it in appWidgetIds) {
                val cachedData = RequestParams.fromString(pref.get(it.toString()))
                if (cachedData != null) {
                    hasWidgets = true
                    // One parseable entry is enough; widgets whose cached data fails to parse do
                    // not count.
                    break
                }
            }
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        if (hasWidgets && prefs.getBoolean("active", true) && prefs.getBoolean("screen", true)) {
            cancelWidgetUpdates(context)

            // Five minutes ahead, floored to a whole minute: at 10:02:30 the default is 10:07:00.
            var triggerTime =
                (System.currentTimeMillis() + 5 * 60 * 1000) / 60000 * 60000

            if (triggerTime < System.currentTimeMillis()) {
                triggerTime += 60 * 1000
            }

            // A stored "nextsearch" time replaces the computed default, which is used only when
            // the key is missing.
            triggerTime = context.getSharedPreferences(
                "prefer",
                Context.MODE_PRIVATE
            ).getLong("nextsearch", triggerTime)

            val intentwidget = Intent(context, TalnolorWidgetProvider::class.java)
            intentwidget.action = "widget.extra"
            val pintent = PendingIntent.getBroadcast(
                context,
                0,
                intentwidget,
                PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager[AlarmManager.RTC, triggerTime] = pintent


            var displaytime =
                (System.currentTimeMillis() + 5 * 60 * 1000) / 60000 * 60000

            if (displaytime < System.currentTimeMillis()) {
                displaytime += 60 * 1000
            }

            displaytime = context.getSharedPreferences(
                "prefer",
                Context.MODE_PRIVATE
            ).getLong("nextsearch", displaytime)

            Date(displaytime).toString()
        }

        // Cancels when inactive or without widgets; with widgets present, "active" on and "screen"
        // off, any existing alarm is left in place.
        if (!prefs.getBoolean("active", true) || !hasWidgets) {
            cancelWidgetUpdates(context)
        }
    }
}
