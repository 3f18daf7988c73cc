package talnolor

import androidx.lifecycle.ViewModelProvider
import de.talnolor.model.Location2

/**
 * A map screen with a location input: a picked stop becomes the input's start location.
 */
open class MapScreenFragment2 : MapScreenFragment() {
    val viewModel: MapInputViewModel by lazy {
        ViewModelProvider(this)[MapInputViewModel::class.java]
    }

    fun applyStartLocation(location: Location2) {
        viewModel.setStartLocation(location)
    }
}
