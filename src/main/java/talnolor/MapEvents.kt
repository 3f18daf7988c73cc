package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Location2
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.observeEvent

/** The places picked on a map, queued for the screen that shows the map beside it. */
class MapEventQueueRepository {
    val pickedLocations = MutableLiveData<Event<Location2>>()
}

/** Hands out the map event queue of the app's map views. */
object MapViewFactory {
    private val queue = MapEventQueueRepository()

    @JvmStatic
    fun getMapEventQueueRepository(): MapEventQueueRepository? = queue
}

/** Hears a place picked on the map. */
fun interface MapEventListener {
    fun onLocationPicked(location: Location2)
}

/** Hands the events of [queue] to a listener while its lifecycle owner is active. */
class MapEventHandlerModule(private val queue: MapEventQueueRepository) {
    fun setMapEventListener(context: Context?, owner: LifecycleOwner, listener: MapEventListener) {
        queue.pickedLocations.observeEvent(owner, "map-event-handler") { listener.onLocationPicked(it) }
    }
}

/** The location search's map listener: a place picked on the map is kept in the location history. */
class MapEventListenerImpl : MapEventListener {
    override fun onLocationPicked(location: Location2) {
        de.talnolor.data.history.History.add(location)
    }
}
