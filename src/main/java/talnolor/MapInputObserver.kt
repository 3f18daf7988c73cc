/*
 * Implements a single LiveData observer whose `id` selects one of three behaviors, with `owner`
 * cast to a different type for each. Id 0 takes a visibility flag and moves the map screen's input
 * layout controller to state 2 and expands it, or to state 1, clears focus and collapses it. Id 1
 * takes a map event and, when long click is enabled, records a coordinate pick and passes the
 * point to the screen's tap handling. Any other id writes the Boolean value into a MutableState.
 */
package talnolor

import androidx.compose.runtime.MutableState
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.maps.events.GeoEvent
import de.talnolor.tracking.Webbug

class MapInputObserver(@JvmField val id: Int, @JvmField val owner: Any?) : androidx.lifecycle.Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (this.id) {
            0 -> {
                val visible = value as Boolean
                val screen = owner as MapScreenFragment2
                if (visible) {
                    val layout = screen.mapInputLayout
                    if (layout != null) {
                        val controller = layout.stateController
                        // The controller acts only when its state actually changes, so a repeated
                        // value neither notifies the listeners again nor expands again.
                        if (controller.state != 2) {
                            controller.state = 2
                            // Listeners are notified of the new state before the expand animation
                            // starts.
                            for (listener in controller.listeners as HashSet<InputLayoutState.Listener>) {
                                listener.onStateChanged(controller.state)
                            }
                            controller.expand(true)
                            return
                        }
                    }
                }
                if (!visible) {
                    val layout = screen.mapInputLayout
                    if (layout != null) {
                        val controller = layout.stateController
                        if (controller.state != 1) {
                            controller.state = 1
                            for (listener in controller.listeners as HashSet<InputLayoutState.Listener>) {
                                listener.onStateChanged(controller.state)
                            }
                            // Focus is cleared before collapsing.
                            controller.focusHelper.clearFocus()
                            controller.collapse(true)
                        }
                    }
                }
            }
            1 -> {
                val event = value as GeoEvent
                val screen = owner as MapScreenFragment
                // A null configuration counts as disabled, and the event is ignored.
                if (screen.configuration?.isLongClickEnabled() == true) {
                    Webbug.trackEvent("map-location-selected", Webbug.Property2("type", "coordinate"))
                    val model = screen.mapViewModel
                    // Selection mode is turned off and the pick is flagged before the tap is
                    // handled.
                    postValueOnUiThread(model.mapSelectionActive, false)
                    screen.locationPicked = true
                    val geoPoint = event.geoPoint
                    screen.handleMapTap(geoPoint, false)
                }
            }
            else -> {
                (owner as MutableState<Boolean>).value = value as Boolean
            }
        }
    }
}
