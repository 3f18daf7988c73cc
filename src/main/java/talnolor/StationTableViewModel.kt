package talnolor

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.model.StationTable2

/**
 * The state of a station's board screen ([StationTableFragment]) shared with its lists
 * ([ResultListFragment]): the board parameters, the countdown and grouping switches, the products
 * the loaded boards offer and those selected to show (all until the user picks some), the
 * station's head and the options' description.
 */
class StationTableViewModel : ViewModel() {
    lateinit var requestParams: StationRequestParams
        private set

    /** Whether the board is shown inside another screen. */
    var embedded = false
        private set

    val location: Location2? get() = requestParams.station
    val journey: Journey? get() = requestParams.journey

    /** The countdown switch: times as minutes left. */
    val departureSelection = MutableLiveData(false)

    /** The grouping switch: departures grouped by line. */
    val groupSelection = MutableLiveData(MainConfig.instance.getBoolean("GROUPED_DEPARTURES", false))

    val selectedTabPosition = MutableLiveData(0)

    private val locationModel = MutableLiveData<LocationViewModel?>()
    val locationViewModel: LiveData<LocationViewModel?> = locationModel
    val locationHeadVisible = MutableLiveData(false)
    val recycled = MutableLiveData(false)
    val recycledLocation = MutableLiveData(false)

    val optionsDescription = MutableLiveData<CharSequence>("")
    val optionsDescriptionVisible = MutableLiveData(false)

    /** Texts that announce changes of the screen's content. */
    val moduleChanges = MutableLiveData<CharSequence?>()
    val disruptionChanges = MutableLiveData<CharSequence?>()

    /** The products (kinds of vehicle) of the journeys on the loaded boards, in order of appearance. */
    val availableProducts = MutableLiveData<MutableList<String>>(mutableListOf())

    /** The name shown for each offered product: the title of its option in the server's board filter. */
    val productNames = HashMap<String, String>()

    /** The products the lists show; empty shows all. */
    val selectedProducts = MutableLiveData<List<String>>(emptyList())

    val productFilterVisible = MutableLiveData(false)

    private fun init(args: Bundle) {
        requestParams = RequestParams.fromString(args.getString(StationTableFragmentFactory.ARG_PARAMS)) as StationRequestParams
        embedded = args.getBoolean(StationTableFragmentFactory.ARG_EMBEDDED)
        recycled.value = args.getBoolean(StationTableFragmentFactory.ARG_RECYCLED)
        recycledLocation.value = recycled.value
        if (args.containsKey(StationTableFragmentFactory.ARG_COUNTDOWN)) departureSelection.value = args.getBoolean(StationTableFragmentFactory.ARG_COUNTDOWN)
        if (args.containsKey(StationTableFragmentFactory.ARG_GROUPED)) groupSelection.value = args.getBoolean(StationTableFragmentFactory.ARG_GROUPED)
        setLocation(location)
    }

    private fun setLocation(location: Location2?) {
        locationModel.value = location?.let(::LocationViewModel)
        locationHeadVisible.value = location != null
    }

    fun setDepartureSelected(selected: Boolean) {
        departureSelection.value = selected
    }

    fun setSelectedTabPosition(position: Int) {
        selectedTabPosition.value = position
    }

    /**
     * Takes a loaded board: the station it names (a board asked for by QR code names it only
     * now) and the products of its journeys join the offered products.
     */
    fun onBoardLoaded(table: StationTable2) {
        if (location == null) setLocation(table.request.location)
        val products = availableProducts.value.orEmpty().toMutableList()
        val options = ProductFilterUseCases.getFilter(HciRepository.productFilters.value.orEmpty(), ProductFilterUseCases.ProductFilterType.STB_RESULT)?.options.orEmpty()
        for (entry in table.products) {
            val product = entry.journey.product.type ?: continue
            options.firstOrNull { it.parseId().intersects(entry.journey.product.product) }?.let { productNames[product] = it.title }
            if (product !in products) products += product
        }
        availableProducts.value = products
        productFilterVisible.value = products.size > 1 && "OVERLAY" != MainConfig.instance.getString("STATION_TABLE_PRODUCT_FILTER_TYPE")
    }

    /** Selects [product] when not selected, else takes it out of the selection. */
    fun selectProduct(product: String) {
        val selected = selectedProducts.value.orEmpty()
        selectedProducts.value = if (product in selected) selected - product else selected + product
    }

    /** The journey's times at the stop of a board seen from a trip ("arrival - departure"), or empty. */
    fun getArrDepString(context: Context): String {
        val stop = requestParams.tariff ?: return ""
        return listOfNotNull(stop.arrivalTime, stop.departureTime).joinToString(" - ") { "%02d:%02d".format(it.hour, it.minute) }
            .let { if (it.isEmpty()) it else context.getString(R.string.haf_stationtable_journey_times, it) }
    }

    companion object {
        /** The view model of [fragment], set up from its arguments [args] when new. */
        @JvmStatic
        fun obtain(activity: FragmentActivity, fragment: Fragment, args: Bundle): StationTableViewModel =
            ViewModelProvider(fragment)[StationTableViewModel::class.java].also {
                if (!it::requestParams.isInitialized) it.init(args)
            }
    }
}
