package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import de.talnolor.positioning.LocationResult

/**
 * The emergency screen's state: the outcome of the search for the device's position, which
 * [LastLocationListener] reports from the last known position.
 */
class EmergencyViewModel(application: Application) : AndroidViewModel(application) {
    /** The latest outcome of the position search. */
    @JvmField
    val positionResult = MutableLiveData<LocationResult>()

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
