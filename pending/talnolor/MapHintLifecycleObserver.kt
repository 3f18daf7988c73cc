package talnolor

import de.talnolor.maps.view.MapHintContainerView
import de.talnolor.utils.InternetStateMonitor

class MapHintLifecycleObserver(private val view: MapHintContainerView) : LifecycleCallbacks {

    /**
     * A new wrapper is passed here rather than the instance added in onResume, so removal relies
     * on wrapper equality.
     */
    override fun onPause(owner: LifecycleHost) {
        InternetStateMonitor.removeListener(ConnectionStateAddListener(view))
    }

    override fun onResume(owner: LifecycleHost) {

        InternetStateMonitor.addListener(view.context, ConnectionStateRemoveListener(view))
    }
}
