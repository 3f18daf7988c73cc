package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.model.FloorEntry

/**
 * The indoor floors of the station nearest the map's camera: the [locations] (floor entries) to
 * list, and the entry that the user has [selectedLocation] among them.
 */
class MapDataCollector {
    @JvmField
    val selectedLocation = MutableLiveData<FloorEntry?>()

    @JvmField
    val locations = MutableLiveData<List<FloorEntry>>()
}
