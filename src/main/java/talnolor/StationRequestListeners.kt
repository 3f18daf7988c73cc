package talnolor

import android.app.TimePickerDialog
import android.view.View
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Location2
import de.talnolor.ui.view.DateTimeButton
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.LocationUtils
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

// The listeners of the board's request screen (StationTableRequestFragment in rub.kt). They
// change the current request in ProductFilterSettings, which the screen shows.

private val StationTableRequestFragment.settings: ProductFilterSettings get() = ProductFilterSettings.INSTANCE

private val StationTableRequestFragment.params: StationRequestParams
    get() = settings.requestParams as StationRequestParams

/** The toolbar action that clears the request: no station, now, no directions. */
class ClearInputAction(private val fragment: StationTableRequestFragment) : Runnable {
    override fun run() {
        fragment.settings.updateRequestParams(StationRequestParams(null, isDeparture = fragment.params.isDeparture))
    }
}

/** Resolves the device's position and shows the stations near it. */
class NearbyClickListener(private val fragment: StationTableRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isEnabled = false
        PositionRequest(fragment.requireContext(), { _, location -> fragment.stationRequester.onLocationResult(500, location) }, 500).start()
    }
}

/** Makes the device's position the board's station ([kind] 1). */
class CurrentPositionClickListener(private val fragment: StationTableRequestFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.stationRequester.onLocationResult(600, LocationUtils.createCurrentPosition(fragment.requireContext()))
    }
}

/** Sets the request's time back to now: the board's ([kind] 1) or the tariff search's ([kind] 0). */
class NowClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    constructor(fragment: TariffSearchFragment) : this(fragment, 0)

    override fun onClick(v: View) {
        if (kind == 0) {
            (target as TariffSearchFragment).viewModel.dateTime.value = null
            return
        }
        val fragment = target as StationTableRequestFragment
        fragment.settings.updateRequestParams(fragment.params.copy(time = null))
        fragment.view?.findViewById<DateTimeButton>(R.id.button_datetime)?.setDateTime(null)
    }
}

/** Asks for the time of the board (today) and sets it on the request. */
class DateTimeClickListener(private val fragment: StationTableRequestFragment, private val config: MainConfig) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = fragment.params.time ?: DateTimeUtils.nowAsSystemDateTime()
        TimePickerDialog(fragment.requireContext(), { _, hour, minute ->
            val time = LocalDateTime(current.date, LocalTime(hour, minute))
            fragment.settings.updateRequestParams(fragment.params.copy(time = time))
            (v as? DateTimeButton)?.setDateTime(time)
        }, current.hour, current.minute, true).show()
    }
}

/** Opens the location search for the board's direction; the place picked comes back as the direction (700). */
class OptionsClickListener(private val fragment: StationTableRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val configuration = LocationSearchConfiguration().apply { hint = fragment.getString(R.string.haf_title_stationlist_direction) }
        LocationSearchScreen.show(FragmentUtils.getNavigation(fragment), configuration, "stationBoardDirection", 700)
    }
}

/** Clears the request's options (its directions). */
class ResetClickListener(private val fragment: StationTableRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.settings.updateRequestParams(fragment.params.copy(directions = emptyList()))
    }
}

/** A swipe on the options' description clears the options, as its reset button does. */
class SwipeListener(private val fragment: StationTableRequestFragment) : () -> Unit {
    override fun invoke() {
        fragment.settings.updateRequestParams(fragment.params.copy(directions = emptyList()))
    }
}

/** Takes a board request picked from the history as the current one. */
class HistoryEventObserver(private val fragment: StationTableRequestFragment) : Observer<StationRequestParams> {
    override fun onChanged(value: StationRequestParams) {
        fragment.settings.updateRequestParams(value)
    }
}

/** Reports the tab shown under the inputs and shows or removes the map for it. */
class TabChangeObserver(private val fragment: StationTableRequestFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        value?.let(fragment::trackTab)
        fragment.setupMap()
    }
}

/** Shows the description of the request's options. */
class OptionDescriptionObserver(private val fragment: StationTableRequestFragment) : Observer<CharSequence> {
    override fun onChanged(value: CharSequence) {
        fragment.view?.findViewById<OptionDescriptionView>(R.id.options_description)?.setDescriptionText(value)
    }
}

/** Marks the options button while the request has options set. */
class OptionsObserver(private val fragment: StationTableRequestFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.view?.findViewById<View>(R.id.button_options)?.isActivated = value
    }
}

/** Sets up the map again when the network maps changed. */
class MapRefreshObserver(private val fragment: StationTableRequestFragment) : Observer<NetworkMapUpdate> {
    override fun onChanged(value: NetworkMapUpdate) {
        if (value != NetworkMapUpdate.NONE && fragment.view != null) fragment.setupMap()
    }
}

/** Takes the place picked on the map as the board's station. */
class MapPickerObserver(private val fragment: StationTableRequestFragment) : Observer<Location2?> {
    override fun onChanged(value: Location2?) {
        if (value != null) fragment.stationRequester.onLocationResult(600, value)
    }
}

/** Enables the view of a late location answer again, if it is still there. */
class ClearViewRunnable(private val listener: StationTableRequestFragment.WeakLocationListener) : Runnable {
    override fun run() {
        listener.viewRef.get()?.isEnabled = true
    }
}

/** Opens the location search for the board's station; the place picked comes back as the station (600). */
class StationInputClickListener(private val fragment: StationTableRequestFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val configuration = LocationSearchConfiguration().apply {
            hint = fragment.getString(R.string.haf_hint_station)
            allowCurrentPosition = MainConfig.instance.isMultiDeparture
        }
        LocationSearchScreen.show(FragmentUtils.getNavigation(fragment), configuration, "stationBoardLocation", 600)
    }
}
