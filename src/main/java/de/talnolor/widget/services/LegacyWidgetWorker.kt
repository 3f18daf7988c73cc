/*
 * Runs a one-off WorkManager job that refreshes either one home-screen widget or all of them.
 * Scheduler.enqueue packs the widget id and a foreground flag into the input data, and doWork
 * reads them back. When WidgetUtils says a foreground service is needed, the job is promoted with
 * a notification before the update runs.
 */
package de.talnolor.widget.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.talnolor.utils.WidgetUtils
import talnolor.LegacyWidgetUpdateHandler
import talnolor.TalnolorWidgetProvider
import talnolor.WidgetNotification

private const val APP_WIDGET_ID = "appWidgetId"
private const val FOREGROUND = "widget.foreground"

class LegacyWidgetWorker(val context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        // A single widget if an id was passed, otherwise all widgets
        val appWidgetIds = if (inputData.hasKeyWithValueOfType(APP_WIDGET_ID, Int::class.javaObjectType)) {
            intArrayOf(inputData.getInt(APP_WIDGET_ID, 0))
        } else {
            TalnolorWidgetProvider.getTalnolorWidgetIds(context)
        }

        val foreground = inputData.getBoolean(FOREGROUND, false)

        if (WidgetUtils.isForegroundServiceNecessary(context, foreground, false)) {
            val foregroundInfo = ForegroundInfo(
                WidgetNotification.getNotificationId(),
                WidgetNotification.createNotification(context),
                0
            )
            // Called before the update so the worker is already in the foreground while
            // performWidgetUpdate runs.
            setForeground(foregroundInfo)
        }

        // Any exception is only printed, and the worker still reports success, so WorkManager does
        // not retry a failed update.
        try {
            LegacyWidgetUpdateHandler.performWidgetUpdate(context, appWidgetIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Result.success()
    }

    object Scheduler {
        /**
         * Enqueues a one-time update of the widget with [appWidgetId], or of all widgets if it is null.
         */
        @JvmStatic
        fun enqueue(context: Context, appWidgetId: Int?, foreground: Boolean) {
            val data = Data.Builder().apply {
                putBoolean(FOREGROUND, foreground)
                // Leaving the key out, not writing a placeholder, is what makes doWork update all
                // widgets.
                if (appWidgetId != null) {
                    putInt(APP_WIDGET_ID, appWidgetId)
                }
            }

            val legacyWidgetRequest = OneTimeWorkRequestBuilder<LegacyWidgetWorker>()
                .setInputData(data.build())
                .build()

            WorkManager.getInstance(context).enqueue(legacyWidgetRequest)
        }
    }

}
