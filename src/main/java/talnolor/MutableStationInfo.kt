package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The station state of the station info screen, changed in place: after a change, [update]
 * publishes it to the observers of [changes].
 */
class MutableStationInfo {
    /** Whether the station is one of the user's favourites. */
    @JvmField
    var favoured: Boolean = false

    private val published = MutableLiveData<MutableStationInfo>()
    val changes: LiveData<MutableStationInfo> get() = published

    fun update() {
        published.postValue(this)
    }
}
