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

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.history.ActiveConnectionRepository;
import de.talnolor.data.history.ConnectionHistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.main.TalnolorApp;

/**
 * Foreground service that keeps a navigation notification current while a connection is navigated.
 */
public final class NavigationService extends Service {
    /**
     * One id is used for every startForeground call, so each update replaces the same
     * notification.
     */
    public static final int notificationId = ba9.b();
    public final NavigationListener navigationListener = new NavigationListener();
    public LocationSource navigationController;
    public s99 notificationBuilder;

    public final class NavigationBinder extends Binder {
    }

    public final class NavigationListener implements ItemVisitor {
        public NavigationListener() {
        }

        @Override
        public final boolean matches(n09 event) {
            // Event ordinal 0 starts this service in the foreground; ordinals 3 and 17 stop the
            // foreground state and the service.
            int eventType = event.ordinal();
            if (eventType != 0) {
                if (eventType == 3 || eventType == 17) {
                    NavigationService.this.stopForeground(true);
                    NavigationService.this.stopSelf();
                }
            } else {
                Context applicationContext = NavigationService.this.getApplicationContext();
                Intent intent = new Intent(NavigationService.this.getApplicationContext(), NavigationService.class);
                applicationContext.startForegroundService(intent);
            }
            // Always returns false, whatever the event.
            return false;
        }

        @Override
        public final void update(int i, int i2) {
            // No connection means no text, so the notification is left unchanged.
            de.talnolor.model.Connection connection = NavigationService.this.navigationController.connection;
            if (connection != null) {
                String text = r09.b(NavigationService.this, connection, i, i2);
                s99 builder = NavigationService.this.notificationBuilder;
                CharSequence contentText = s99.c(text);
                builder.f = contentText;
                // Re-posting through the foreground call pushes the new content text to the
                // visible notification.
                NavigationService.this.startForegroundSafely();
            }
        }
    }

    // Returns false if the system refuses to start the service in the foreground
    public final boolean startForegroundSafely() {
        try {
            // From API 34 a helper posts the foreground notification instead of calling
            // startForeground directly.
            if (Build.VERSION.SDK_INT >= 34) {
                rh0.b(this, notificationId, this.notificationBuilder.b());
            } else {
                startForeground(notificationId, this.notificationBuilder.b());
            }
            return true;
        } catch (Exception e) {
            // Only the start refusal detected by k09.a on API 31 and up, and a SecurityException
            // on API 34 and up, turn into false; any other exception is rethrown.
            if ((Build.VERSION.SDK_INT < 31 || !k09.a(e)) && (Build.VERSION.SDK_INT < 34 || !(e instanceof SecurityException))) {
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

        ActiveConnectionRepository activeConnectionRepository = History.getActiveConnectionRepository();
        // With no active item, the controller is built with a null connection; the request is only
        // taken from ConnectionHistoryItem instances.
        de.talnolor.model.Connection connection = activeConnectionRepository.getItem() != null ? (de.talnolor.model.Connection) activeConnectionRepository.getItem().getData() : null;
        HistoryItem<de.talnolor.model.Connection> item = activeConnectionRepository.getItem();
        TalnolorRequestParams request = item instanceof ConnectionHistoryItem ? ((ConnectionHistoryItem) item).getRequest() : null;
        LocationSource controller = new LocationSource(this, connection, request);
        this.navigationController = controller;
        sz8.b readyListener = new sz8.b() {
            @Override
            public final void a() {
                // The controller's o method runs when the listener fires only while the app
                // configuration reports BACKGROUND.
                if (AppConfig2.g.k() == MainConfig.g.BACKGROUND) {
                    NavigationService.this.navigationController.o();
                }
            }
        };
        // The e flag guards against starting the loader thread twice; the ready listener is set
        // before the thread starts so it is in place when loading finishes.
        if (!controller.e) {
            controller.d = false;
            controller.e = true;
            controller.j = readyListener;
            new Thread(new lz8(controller)).start();
        }
        this.navigationController.a(this.navigationListener);
        Intent intent = new Intent("de.talnolor.android.action.SHOW_NAVIGATION", null, this, TalnolorApp.class);
        // These flags equal FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, bringing an
        // existing activity forward instead of stacking a new one.
        intent.setFlags(603979776);
        // Flag value is PendingIntent.FLAG_IMMUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 10, intent, 67108864);
        String channelName = getString(R.string.haf_navigation);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
        // Importance 4 is IMPORTANCE_HIGH; creating a channel that already exists is allowed.
        NotificationChannel channel = new NotificationChannel("talnolor-navigate-channel", channelName, 4);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        s99 builder = new s99(this, "talnolor-navigate-channel");
        // Flags 2 and 8 on the builder are set to true; they match the ongoing and only-alert-once
        // notification flags.
        builder.e(2, true);
        builder.s = 1;
        builder.p = this.getColor(R.color.haf_primary);
        CharSequence title = getText(R.string.haf_navigation);
        builder.e = s99.c(title);
        builder.j = 2;
        builder.k = false;
        builder.g = contentIntent;
        builder.u.icon = R.drawable.haf_push_info_icon;
        builder.e(8, true);
        this.notificationBuilder = builder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so the controller holds no reference to a
        // destroyed service.
        this.navigationController.k(this.navigationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the foreground start is refused, the controller's p method is called with false.
        if (!startForegroundSafely()) {
            this.navigationController.p(false);
        }
        // Return value 2 is START_NOT_STICKY: the system does not recreate the service after it is
        // killed.
        return 2;
    }
}
