package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.app.MainConfig
import de.talnolor.model.LocationType

/**
 * What the board's request screen shows of the current request ([settings]): the station's
 * name, whether the input is to be filled first, whether a time other than now is set (the
 * "now" button then shows), the description of the request's options (directions) and whether
 * the compact layout is used.
 */
class StationRequestUiState(settings: LiveData<StationRequestParams>) {
    val compactLayout: Boolean = MainConfig.instance.getBoolean("REQUEST_COMPACT_STYLE", false)

    val inputEnabled: LiveData<Boolean> = settings.map { true }

    /** The station input takes the focus while no station is set. */
    val stationFocused: LiveData<Boolean> = settings.map { it.station == null }

    val nearbyFocused: LiveData<Boolean> = settings.map { false }

    val stationText: LiveData<CharSequence> = settings.map { params ->
        params.station?.let { if (it.type == LocationType.CURRENT_POS && it.name.isEmpty()) "" else it.name }.orEmpty()
    }

    val stationContentDescription: LiveData<CharSequence?> = stationText.map { it }

    val nowVisible: LiveData<Boolean> = settings.map { it.time != null }

    val dateTimeContentDescription: LiveData<CharSequence?> = settings.map { params ->
        params.time?.let { "%02d:%02d".format(it.hour, it.minute) }
    }

    /** The request's directions, joined. */
    val optionDescription: LiveData<CharSequence> = settings.map { params -> params.directions.joinToString(", ") { it.name } }

    val optionDescriptionVisible: LiveData<Boolean> = settings.map { it.directions.isNotEmpty() }

    /** Whether the request has options set. */
    val options: LiveData<Boolean> = optionDescriptionVisible
}
