package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.model.Location2

/**
 * State of the map screen's location input: whether the input is active and the start location
 * taken from a pick.
 */
class MapInputViewModel : ViewModel() {
    private val _active = MutableLiveData(false)
    val active: LiveData<Boolean> get() = _active

    private val _startLocation = MutableLiveData<Location2?>()
    val startLocation: LiveData<Location2?> get() = _startLocation

    fun setActive(active: Boolean) {
        _active.postValue(active)
    }

    fun setStartLocation(location: Location2?) {
        _startLocation.postValue(location)
    }

    /** Whether moving the map's camera picks a location for the input. */
    @JvmField
    val cameraSelectionEnabled = MutableLiveData(false)

    /** Set to have the next camera event pass without a pick (a camera move the app made itself). */
    @JvmField
    var ignoreCameraEvent = false

    /** A location picked on the map that is still being resolved, null when none is. */
    @JvmField
    val pendingSelection = MutableLiveData<Location2?>()
}
