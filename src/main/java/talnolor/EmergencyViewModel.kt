package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.positioning.LocationResult
import de.talnolor.positioning.PositionUpdate

/**
 * The emergency screen's state: the outcome of the search for the device's position, which
 * [LastLocationListener] reports from the last known position.
 */
class EmergencyViewModel(application: Application) : AndroidViewModel(application) {
    /** The latest outcome of the position search. */
    @JvmField
    val positionResult = MutableLiveData<LocationResult>()

    /** The texts of the screen. */
    @JvmField
    val resourceProvider = ResourceProvider(application)

    /** Whether the emergency message can name where the user is. */
    @JvmField
    val hasLocation = MutableLiveData<Boolean>()

    /** The device's position as the latest search found it (no position while none is known). */
    @JvmField
    val currentPosition: LiveData<PositionUpdate> = positionResult.map { PositionUpdate(it.location) }

    /** The battery charge, which the emergency message tells. */
    @JvmField
    val batteryInfo = BatteryInfo(application)

    /** Reports that no usable position is known. */
    fun reportNoLocation() {
        positionResult.postValue(LocationResult(null, LocationStatus.UNAVAILABLE))
    }

    companion object {
        /** How old (in milliseconds) a last known position may be to count. */
        @JvmField
        val MAX_LOCATION_AGE_MILLIS: Long = 5 * 60 * 1000L
    }
}
