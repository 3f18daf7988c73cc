package talnolor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import de.talnolor.android.R

/**
 * The quiet notification shown while the widgets are updated as a foreground service.
 */
object WidgetNotification {
    private const val CHANNEL_ID = "widget_update"
    private const val NOTIFICATION_ID = 4711

    @JvmStatic
    fun getNotificationId(): Int = NOTIFICATION_ID

    /** The notification, in its own low-importance channel (made on first use). */
    @JvmStatic
    fun createNotification(context: Context): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.widget_update_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.haf_ic_connection)
            .setContentTitle(context.getString(R.string.widget_update_running))
            .setOngoing(true)
            .build()
    }
}
