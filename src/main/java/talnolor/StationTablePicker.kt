/*
 * Builds the station board picker. Tab pages are created from a list of configured names, and a
 * product filter bar is wired to the request filter when enabled. Results from the nearby stations
 * page are forwarded to the picker callback through a fragment result key. Call buildTabs with a
 * lifecycle host so that the nearby tab and its result listener are set up.
 */
package talnolor

import android.os.Bundle
import android.view.View
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import de.talnolor.utils.putLocation

// Picker for tab pages - and additional UI bits
class StationTablePicker(
    owner: StationTableRequestFragment,
    @JvmField val sourceOwner: PickerSource,
) : TabbedPicker(owner) {
    /**
     * Holds the request's product selection, starting with all products; bindView attaches it to
     * the filter bar.
     */
    @JvmField
    val requestFilter: ProductFilterController =
        ProductFilterController(Product.ALL, ProductFilterUseCases.ProductFilterType.STB_REQUEST)

    @JvmField
    var mapViewModel: MapViewModel? = null

    @JvmField
    var tabs: Any? = null

    init {
        // Always holds a List of TabItem. buildTabs fills it only while it is empty, so later
        // calls reuse the first list and ignore new configTabs.
        tabs = emptyList<TabItem>()
    }

    override fun bindView(view: View) {
        super.bindView(view)
        val filterBar: ProductFilterBar? = view.findViewById(R.id.check_products_filter)
        filterBar?.let {
            // The flag defaults to false, so the filter bar stays hidden unless the config turns
            // it on.
            if (!AppConfig.instance.getBoolean("STATIONTABLE_HISTORY_PRODUCT_FILTER_ENABLED", false)) {
                filterBar.visibility = View.GONE
                return@let
            }
            filterBar.setStretchItems(true)
            // The filter is attached only if lifecycleHost is already set at this point; buildTabs
            // sets it, so binding before buildTabs skips the attach.
            this.lifecycleHost?.let { owner -> requestFilter.attach(owner, filterBar) }
            filterBar.setSelectionChangedListener(
                ProductSelectionListener(this),
            )
            filterBar.setOnItemClickListener(ProductClickListener())
        }
    }

    override fun trackingScreenName(): String = "picker_station_board"

    /**
     * Returns 0 when the config has no value.
     */
    override fun overviewButtonsMask(): Int =
        MainConfig.instance.getInt("MAP_STATIONTABLE_OVERVIEW_BUTTONS_MASK", 0)

    override fun attachMapViewModel(mapViewModel: MapViewModel) {
        this.mapViewModel = mapViewModel
    }

    fun buildTabs(
        owner: LifecycleHost?,
        parent: View,
        targetId: Int,
        activity: androidx.fragment.app.FragmentActivity,
        fragmentResultOwner: androidx.fragment.app.FragmentManager,
        callback: PickerCallback?,
        configTabs: Array<String>,
    ) {
        resultCallback = callback
        lifecycleHost = owner
        if ((tabs as List<*>).isEmpty()) {
            val items = ArrayList<TabItem>()
            for (index in configTabs.indices) {
                val name = configTabs[index]
                // Names other than these four add no tab, and a repeated name adds its tab again.
                // If no name matches, tabs stays empty and the next call builds it again.
                when (name) {
                    "STATION" -> TabbedPicker.addStationTab(items)
                    "LOCATION" -> TabbedPicker.addLocationTab(items, false)
                    "MAP" -> {
                        // With the expanding map flag off, which is the default, the base class
                        // adds its own map tab. Otherwise a MapTabFragment tab is added here.
                        if (!AppConfig.instance.getBoolean("STATIONTABLE_REQUEST_EXPANDING_MAP", false)) {
                            super.addMapTab(items, activity)
                        } else {
                            val tabId = "map"
                            val titleRes = R.string.haf_title_stationlist_map
                            val iconRes = R.drawable.haf_ic_map
                            val fragment = MapTabFragment()
                            items.add(TabItem(tabId, titleRes, iconRes, fragment))
                        }
                    }
                    "NEARBY" -> {
                        // The nearby tab is added only when a lifecycle host was passed in.
                        if (lifecycleHost != null) {
                            val fragment = NearbyStationsFragment()
                            val arguments = Bundle()
                            // Default location turned into a current-position placeholder
                            val source = Location2()
                            val copy = source.copy(type = LocationType.CURRENT_POS)
                            arguments.putLocation("ARG_LOCATION_KEY", copy)
                            // Matches the result key that buildTabs listens on below, which passes
                            // results to callback.
                            arguments.putString("ARG_REQUEST_KEY", "STATION_REQUEST_KEY")
                            fragment.setArguments(arguments)
                            val tabId = "nearby"
                            val titleRes = R.string.haf_history_title_nearby
                            val iconRes = R.drawable.haf_ic_nearby
                            items.add(TabItem(tabId, titleRes, iconRes, fragment))
                        }
                    }
                }
            }
            tabs = items
        }
        @Suppress("UNCHECKED_CAST")
        if (!(tabs as List<TabItem>?).isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val shouldObserveNearby = (tabs as List<TabItem>).any { it.tag == "nearby" }
            if (shouldObserveNearby && owner != null) {
                // The listener is set up only when a tab tagged nearby exists and owner is
                // non-null. Any listener already on the key is cleared first.
                fragmentResultOwner.clearFragmentResultListener("STATION_REQUEST_KEY")
                fragmentResultOwner.setFragmentResultListener("STATION_REQUEST_KEY", owner, StationResultListener(callback))
            }
        }
        @Suppress("UNCHECKED_CAST")
        showTabs(parent, targetId, tabs as List<TabItem>, true)
    }
}
