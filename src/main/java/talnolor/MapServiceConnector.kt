/*
 * Binds a navigation service for as long as a lifecycle is started. It binds with auto-create on
 * ON_START, unbinds on ON_STOP and stops observing on ON_DESTROY. When the connection arrives, the
 * binder is unwrapped to the service's navigation controller, which goes to the host.
 */
package talnolor

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MapServiceConnector(
    val context: Context,
    val host: MapServiceHost
) : ServiceConnection, LifecycleEventObserver {

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        // Only the service's own binder type is accepted; any other binder throws.
        if (iBinder is NavigationService.NavigationBinder) {
            val controller: NavigationSession = iBinder.service.navigationController
            host.onServiceConnected(controller)
        } else {
            throw IllegalArgumentException("Unexpected binder " + iBinder.javaClass.name)
        }
    }

    /**
     * The host is not told when the connection drops.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {}

    override fun onStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            context.bindService(
                Intent(context, NavigationService::class.java),
                this,
                Context.BIND_AUTO_CREATE
            )
        } else if (event == Lifecycle.Event.ON_STOP) {
            // Relies on ON_START having bound this same connection object.
            context.unbindService(this)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }
}
