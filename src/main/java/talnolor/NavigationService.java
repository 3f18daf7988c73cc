/*
 * Foreground service that keeps a navigation session running behind an ongoing notification.
 * onCreate resolves the session for the active history connection, registers the inner
 * NavigationListener on it and builds the notification. onStartCommand then tries to enter the
 * foreground. The listener starts or stops the service on status changes and refreshes the
 * notification text on progress. onDestroy unregisters the listener. navigationController and
 * notificationBuilder are assigned only in onCreate, so the other members rely on it having run
 * first.
 */
package talnolor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.pm.ServiceInfo;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import de.talnolor.android.R;
import de.talnolor.data.history.ConnectionHistoryRepository;
import de.talnolor.data.history.ConnectionHistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.main.TalnolorApp;

public final class NavigationService extends Service {
    /**
     * One id is drawn from NotificationIds at class load and reused for every startForeground
     * call, so progress updates replace the same notification.
     */
    public static final int notificationId = NotificationIds.next();
    public final NavigationListener navigationListener = new NavigationListener();
    public NavigationSession navigationController;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * onBind returns a new binder on each call, and every binder returns this same service.
     */
    public final class NavigationBinder extends Binder {
        /** The service this binder was handed out by; only valid in the service's own process. */
        public NavigationService getService() {
            return NavigationService.this;
        }
    }

    public final class NavigationListener implements NavigationStateListener {
        public NavigationListener() {
        }

        @Override
        public final boolean onStatusChanged(NavigationStatus event) {
            // Branches on the status ordinal, so reordering the NavigationStatus constants changes
            // behavior. Ordinal 0 starts the service in the foreground, ordinals 3 and 17 stop it,
            // and all others do nothing.
            int eventType = event.ordinal();
            if (eventType != 0) {
                if (eventType == 3 || eventType == 17) {
                    NavigationService.this.stopForeground(true);
                    NavigationService.this.stopSelf();
                }
            } else {
                Context applicationContext = NavigationService.this.getApplicationContext();
                Intent intent = new Intent(NavigationService.this.getApplicationContext(), NavigationService.class);
                // A service started with startForegroundService must call startForeground soon
                // after; onStartCommand does this through startForegroundSafely.
                applicationContext.startForegroundService(intent);
            }
            return false;
        }

        @Override
        public final void onProgress(int i, int i2) {
            // Progress that arrives while the session has no connection is dropped. Otherwise the
            // text is rebuilt from the two counters and the notification is re-posted through
            // startForeground.
            de.talnolor.model.Connection connection = NavigationService.this.navigationController.getConnection();
            if (connection != null) {
                String text = NavigationTexts.progress(NavigationService.this, connection, i, i2);
                NavigationService.this.notificationBuilder.setContentText(text);
                NavigationService.this.startForegroundSafely();
            }
        }
    }

    // Returns false if the system refuses to start the service in the foreground
    public final boolean startForegroundSafely() {
        try {
            // From API 34, the call passes the location service type explicitly through
            // ServiceCompat; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= 34) {
                ServiceCompat.startForeground(this, notificationId, this.notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(notificationId, this.notificationBuilder.build());
            }
            return true;
        } catch (Exception e) {
            // Only the start refusal (ForegroundServiceStartNotAllowedException) on API 31 and up, and a SecurityException
            // on API 34 and up, turn into false; any other exception is rethrown.
            if ((Build.VERSION.SDK_INT < 31 || !(e instanceof ForegroundServiceStartNotAllowedException)) && (Build.VERSION.SDK_INT < 34 || !(e instanceof SecurityException))) {
                throw e;
            }
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new NavigationBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ConnectionHistoryRepository activeConnectionRepository = ConnectionDetailsPartsKt.getActiveConnectionRepository(History.INSTANCE);
        // With no active item, both connection and request stay null, and sessionFor is still
        // called with them.
        de.talnolor.model.Connection connection = activeConnectionRepository.getItem() != null ? activeConnectionRepository.getItem().getData() : null;
        HistoryItem<de.talnolor.model.Connection> item = activeConnectionRepository.getItem();
        // Only a ConnectionHistoryItem carries request parameters; any other item type gives null.
        ConnectionRequestParams request = item instanceof ConnectionHistoryItem ? ((ConnectionHistoryItem) item).getRequest() : null;
        NavigationSession controller = NavigationRegistry.sessionFor(this, connection, request);
        this.navigationController = controller;
        // A session not yet navigating (none started for the active connection) follows the position itself.
        if (!controller.getNavState()) {
            controller.track();
        }
        // Registered once per onCreate and removed again in onDestroy.
        this.navigationController.addListener(this.navigationListener);
        Intent intent = new Intent("de.talnolor.android.action.SHOW_NAVIGATION", null, this, TalnolorApp.class);
        intent.setFlags(603979776);
        // Tapping the notification opens TalnolorApp with the SHOW_NAVIGATION action.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 10, intent, 67108864);
        String channelName = getString(R.string.haf_navigation);
        // The channel is created only when the system returns a NotificationManager; the builder
        // targets the channel id either way.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        NotificationChannel channel = new NotificationChannel("talnolor-navigate-channel", channelName, 4);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        // This channel id must match the one given to NotificationChannel above, or the
        // notification will not land in that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "talnolor-navigate-channel");
        builder.setOngoing(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setColor(this.getColor(R.color.haf_primary));
        CharSequence title = getText(R.string.haf_navigation);
        builder.setContentTitle(title);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setShowWhen(false);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.haf_push_info_icon);
        // Keeps the repeated progress updates from alerting again after the first post.
        builder.setOnlyAlertOnce(true);
        this.notificationBuilder = builder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops status and progress callbacks from reaching the destroyed
        // service.
        this.navigationController.removeListener(this.navigationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the system refuses the foreground start, the session is told through
        // setForeground(false); the service does not stop itself here.
        if (!startForegroundSafely()) {
            this.navigationController.setForeground(false);
        }
        return 2;
    }
}
