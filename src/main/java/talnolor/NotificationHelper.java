/*
 * Thin wrapper over the system notification manager that cancels notifications by id.
 */
package talnolor;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper
{
    public final NotificationManager notificationManager;

    static
    {
        new HashSet<>();
    }

    public NotificationHelper(Context context)
    {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns a new helper on every call; nothing is cached.
     */
    public static NotificationHelper get(Context context) {
        return new NotificationHelper(context);
    }

    public void cancel(int id) {
        notificationManager.cancel(id);
    }
}
