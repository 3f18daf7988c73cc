package talnolor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder

/**
 * Opens links outside the app, in a Custom Tab of the device's browser. While bound (between
 * [bind] and unbinding [connection]) it keeps a connection to the browser's Custom Tabs service,
 * which lets the browser prepare itself.
 */
class ExternalBrowserManager {
    /** The browser's Custom Tabs service, while it is connected. */
    var service: IBinder? = null
        private set

    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = binder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /**
     * Connects to the Custom Tabs service of the browser that opens web links. The connection is to
     * be released with `unbindService(connection)`, also when no such service exists.
     */
    fun bind(context: Context) {
        val browser = context.packageManager
            .resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0)?.activityInfo?.packageName
        // Without a browser the binding goes to the app itself, which offers no such service: it
        // fails but stays registered, so unbinding the connection stays valid.
        val intent = Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser ?: context.packageName)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    /** Opens the page in a Custom Tab (or the browser). */
    fun open(context: Context, url: String) {
        CustomTabs().open(context, url)
    }

    companion object {
        const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
    }
}
