package de.talnolor.utils

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build

/**
 * Helpers of the home-screen widgets: a widget's size on the home screen and whether an update
 * must run as a foreground service.
 */
object WidgetUtils {

    /**
     * The height of widget [widgetId] in pixels: its least height from the host's options, else the
     * least height its provider declares; 0 when neither is known.
     */
    @JvmStatic
    fun getAppWidgetHeightInPixel(context: Context, widgetId: Int): Int {
        val manager = AppWidgetManager.getInstance(context) ?: return 0
        val heightDp = manager.getAppWidgetOptions(widgetId)?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) ?: 0
        if (heightDp > 0) {
            return (heightDp * context.resources.displayMetrics.density).toInt()
        }
        return manager.getAppWidgetInfo(widgetId)?.minHeight ?: 0
    }

    /**
     * Whether an update asked for in the [foreground] must show a notification and run as a
     * foreground service: not when it runs [expedited], and not before Android 8, which runs
     * background work without one.
     */
    @JvmStatic
    fun isForegroundServiceNecessary(context: Context, foreground: Boolean, expedited: Boolean): Boolean =
        foreground && !expedited && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
