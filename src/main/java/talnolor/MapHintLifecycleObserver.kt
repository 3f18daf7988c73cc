/*
 * Ties the map hint view's connection listener to the lifecycle: it is added to
 * InternetStateMonitor on resume and removed on pause.
 */
package talnolor

import androidx.lifecycle.DefaultLifecycleObserver
import de.talnolor.maps.view.MapHintContainerView
import de.talnolor.utils.InternetStateMonitor

class MapHintLifecycleObserver(private val view: MapHintContainerView) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleHost) {
        // Removal passes a fresh instance rather than the one registered in onResume.
        InternetStateMonitor.removeListener(ConnectionStateAddListener(view) as (Boolean) -> Unit)
    }

    override fun onResume(owner: LifecycleHost) {

        InternetStateMonitor.addListener(view.context, ConnectionStateRemoveListener(view) as (Boolean) -> Unit)
    }
}
