/*
 * Shows pages of departures from stops near the device's position, with an optional product filter
 * bar. The constructor inflates the pager and sets a fixed content height, estimated from a sample
 * location head and three list rows. initPage creates the NearbyDeparturesModel that every later
 * method uses through departuresModel!!, so it has to run before onLocationChanged,
 * onHiddenChanged or updateLocations. onLocationChanged checks connectivity, permission and
 * status, then replaces any running search with a new nearby request. updateLocations pushes the
 * found locations and the position into the model and its pages. Access to the model is
 * synchronized on the model itself, and the visibility flags are volatile.
 */
package de.talnolor.home.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.history.History
import de.talnolor.model.LocationRef
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import de.talnolor.positioning.GeoPositioning
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.ui.view.LocationView
import de.talnolor.ui.view.ProductAndFavoriteFilterBar
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.LocationUtils
import talnolor.AppConfig2
import talnolor.ChannelRequest
import talnolor.LocationDeparturesPageFragment
import talnolor.LocationViewHelper
import talnolor.NearbyDeparturesModel
import talnolor.PageOwner
import talnolor.ProductFilterController
import talnolor.ProductFilterUseCases
import talnolor.ProductListMode
import talnolor.ProductListAdapter
import talnolor.RequestExecutor
import talnolor.RequestFactory
import talnolor.RequestWrapper
import talnolor.SearchCallback
import talnolor.SearchRequest
import talnolor.SelectionChangedListener
import talnolor.UiUpdate
import java.util.Vector

/**
 * HomeModuleNearbyDeparturesView shows departures near the current position.
 */
open class HomeModuleNearbyDeparturesView(
    context: Context
) : HomeModulePagerView(context, null, 0), PositionListener,
    PageListener {
    /**
     * Read by onHiddenChanged and handed to updateLocations when the view is shown again.
     */
    @JvmField
    var locations: List<Location2>? = null

    /**
     * Passed unchanged into the NearbyDeparturesModel that initPage creates.
     */
    @JvmField
    var searchRequest: SearchRequest? = null

    @JvmField
    var departuresModel: NearbyDeparturesModel? = null
    @JvmField
    var currentLocation: GeoPositioning? = null
    /**
     * The running search and its listener are kept together, so that a newer search or stopSearch
     * can detach the listener and cancel the job.
     */
    @JvmField
    var searchTask: RequestExecutor? = null
    @JvmField
    var searchCallback: SearchCallback? = null

    /**
     * Stays empty until onLocationChanged starts a search. While it is empty, the no-result case
     * hides the message instead of showing text.
     */
    @JvmField
    var noResultMessage: CharSequence = ""

    /**
     * Set by onLocationChanged to an offline or GPS hint, and cleared when a position is found
     * with permission granted.
     */
    @JvmField
    var errorMessage: String = ""

    /**
     * Set by onHiddenChanged. While false, position callbacks still update state but skip UI
     * updates.
     */
    @JvmField
    @Volatile
    var isActive: Boolean = true

    /**
     * Starts as true, so the first time the view is shown the model is reset and refreshed if it
     * has a position. The flag is cleared after every show.
     */
    @JvmField
    @Volatile
    var pendingRefresh: Boolean = true

    /**
     * Bound to the filter bar in initPage, but only when showFilterBar is set.
     */
    @JvmField
    val filterManager =
        ProductFilterController(Product(Int.MAX_VALUE.toUInt()), ProductFilterUseCases.ProductFilterType.STB_NEARBY_HOME)

    @JvmField
    val errorText: TextView?

    @JvmField
    val filterBar: ProductAndFavoriteFilterBar?

    @JvmField
    val permissionChecker : LocationPermissionChecker

    init {
        initPager(
            R.layout.haf_view_home_module_nearby_departures,
            R.id.home_module_nearby_departures_pager,
            R.id.home_module_nearby_departures_page_indicator
        )

        // adapt content height to match a filled departure listView
        val contentLayout = findViewById<FrameLayout>(R.id.home_module_nearby_departures_content)
        errorText = findViewById(R.id.home_module_error_text)
        filterBar = findViewById(R.id.home_module_nearby_departures_filter)
        if (filterBar != null) {
            if (showFilterBar) {
                // The listener is attached only when the bar is enabled; otherwise the bar stays
                // in the layout but is hidden.
                filterBar!!.setSelectionChangedListener(FilterSelectionListener())
            } else {
                filterBar!!.visibility = GONE
            }
        }

        if (contentLayout != null) {
            val params = contentLayout.layoutParams
            var productBarHeight = 0
            if (filterBar != null && showFilterBar) {
                // The bar's current height is used as measured at construction time.
                productBarHeight = filterBar!!.height
            }

            // The page layout is inflated without a parent, only to be measured; it is never
            // attached.
            val locationDepartureFragmentView = LayoutInflater.from(context)
                .inflate(R.layout.haf_fragment_location_departures_page, null)
            val inflatedLayout = locationDepartureFragmentView as LinearLayout

            // measure the location head to estimate the height of the content
            var baseHeight = 0
            val locationView = inflatedLayout.findViewById<LocationView>(R.id.location_head)
            if (locationView != null) {
                locationView.measure(
                    MeasureSpec.makeMeasureSpec(
                        0,
                        MeasureSpec.UNSPECIFIED
                    ),
                    MeasureSpec.makeMeasureSpec(
                        0,
                        MeasureSpec.UNSPECIFIED
                    )
                )
                baseHeight = locationView.measuredHeight
            }

            // add the divider height
            baseHeight += getContext().resources
                .getDimension(R.dimen.haf_divider_height_normal).toInt()

            // measuring listView of products offered by departures results
            // use the adapter to estimate the height of three list rows
            val filter = inflatedLayout.findViewById<ListView>(R.id.list_location_products)
            var listViewHeight = baseHeight
            if (filter != null) {
                filter.visibility = VISIBLE
                val productsAdapter =
                    ProductListAdapter(LocationDeparturesPageFragment.countdownDeparturesEnabled)
                productsAdapter.setData(ProductListMode.DEFAULT, context, emptyList())
                filter.setAdapter(productsAdapter)
                // The row estimate is used only if the adapter reports at least one row. Otherwise
                // the height is just the head plus the divider.
                if (productsAdapter.getCount() > 0) {
                    val itemView = productsAdapter.getView(0, null, filter)
                    itemView.measure(
                        MeasureSpec.makeMeasureSpec(
                            0,
                            MeasureSpec.UNSPECIFIED
                        ),
                        MeasureSpec.makeMeasureSpec(
                            0,
                            MeasureSpec.UNSPECIFIED
                        )
                    )
                    // Example: a 120 px head plus a 2 px divider gives 122. With 80 px rows and 2
                    // px list dividers, 122 + 240 + 4 = 366 px.
                    listViewHeight =
                        baseHeight + 3 * itemView.measuredHeight + 2 * filter.dividerHeight
                }
            }
            // The filter bar's height is added on top, and the result is applied as a fixed height
            // to the content frame.
            params.height = productBarHeight + listViewHeight
            contentLayout.layoutParams = params
        }
        permissionChecker = LocationPermissionChecker(getContext())
    }

    final override fun initPage(
        activity: PageOwner,
        fragmentManager: FragmentManager,
        pageOwner: PageOwner
    ) {
        val request = searchRequest
        // Without a bar the default filter is used. A bar with favorites selected uses FAVORITES,
        // and otherwise the bar's selected products are used.
        val products = if (filterBar == null) {
            Product.defaultFilter()
        } else if (filterBar.favoritesSelected) {
            Product.FAVORITES
        } else {
            filterBar.selectedProducts
        }
        departuresModel = NearbyDeparturesModel(
            request, products,
            TrackingParam("type", moduleType)
        )
        setPage(departuresModel)
        // Only the favorites selection is refreshed at once; the other modes wait for a position
        // before they load.
        if (filterBar?.favoritesSelected == true) {
            departuresModel!!.refresh()
        }
        if (showFilterBar) {
            filterManager.bind(pageOwner, filterBar)
        }
    }

    /**
     * A filter change reloads the page and gives the new filter to the model. A null selection
     * falls back to the default filter. The model then refreshes and the message is re-evaluated.
     */
    inner class FilterSelectionListener : SelectionChangedListener {
        override fun onFilterChanged(products: Product?) {
            this@HomeModuleNearbyDeparturesView.reloadPage()
            if (departuresModel != null) {
                departuresModel!!.productFilter = products ?: Product.defaultFilter()
                departuresModel!!.refresh()
            }
            updateMessage()
        }
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        isActive = !hidden
        if (isActive) {
            // Refreshes on show when a refresh is pending or the stored locations cannot be
            // applied; pendingRefresh is then cleared.
            if (pendingRefresh || !updateLocations(locations)) {
                // Because of short-circuiting, updateLocations runs only when no refresh is
                // pending. A pending refresh therefore resets the model without reapplying the
                // stored locations.
                synchronized(departuresModel!!) {
                    // A reset and refresh happen only if the model already holds a position.
                    if (departuresModel!!.position != null) {
                        departuresModel!!.reset()
                        departuresModel!!.refresh()
                    }
                }
            }
            pendingRefresh = false
        }
    }

    final override fun onLocationChanged(
        currentLocation: GeoPositioning?,
        status: PositionListener.Status?,
        permissionGranted: Boolean
    ) {
        // Check network connection
        if (!AppUtils.isDeviceOnline(context)) {
            // When offline, the previous position is kept and no search is started.
            errorMessage = context.getString(R.string.haf_error_device_offline)
            if (isActive) {
                updateMessage()
            }
            return
        }
        // Check permission is needed for geo tracking and show error message if not available
        if (permissionChecker.areAllPermissionsGranted() && status == PositionListener.Status.FOUND) {
            errorMessage = ""
        } else {
            this@HomeModuleNearbyDeparturesView.currentLocation = null
            // The status constant at ordinal 1 selects the GPS-off hint. Every other status,
            // including FOUND without permission, selects the not-found text.
            val message =
                if (status!!.ordinal == 1) R.string.haf_gps_off_hint else R.string.haf_gps_not_found
            errorMessage = context.getString(message)
            if (isActive) {
                updateMessage()
            }
            return
        }

        // A move of at least 100 m counts as a location change
        val changed = this.currentLocation == null || GeoUtils.distance(
            this.currentLocation!!.point,
            currentLocation!!.point
        ) >= 100
        this.currentLocation = currentLocation
        if (permissionGranted || changed) {
            if (isActive) {
                AppUtils.runOnUiThread(UiUpdate(this, true, false, false, ""))
            }
            noResultMessage =
                context.resources.getString(R.string.haf_home_module_nearby_departures_no_result_matching_filter)
            // reset Model of old locations
            synchronized(departuresModel!!) {
                // The model's old locations are cleared before the new search, so the stale
                // results are dropped first.
                departuresModel!!.locations = Vector()
            }
            //create a channel with current location
            val channelRequest = if (this.currentLocation != null) {
                val locId = "current"
                val location = Location2(locId, LocationType.CURRENT_POS)
                    .copy(
                        geoPoint = LocationRef(
                            this.currentLocation!!.latitude,
                            this.currentLocation!!.longitude
                        ),
                        accuracyInMeters = LocationUtils.getAccuracyInMeters(this.currentLocation!!)
                    )
                ChannelRequest(0, location)
            } else {
                null
            }

            //do a nearby location request with the channel
            val searchRequestWrapper = channelRequest?.let {  RequestWrapper(it, true, false, 0) }

            // Cancel and destroy old task if a newer one was initiated before completion
            if (searchTask != null) {
                // Same teardown as stopSearch. The old listener is removed before its job is
                // cancelled.
                searchTask!!.removeListener(searchCallback)
                searchTask!!.job.cancel()
            }
            searchTask = null
            searchCallback = null

            // Configure request context
            val requestContext = RequestFactory.create(context)
            val searchRequester = RequestExecutor(requestContext, null, searchRequestWrapper)
            val callback = SearchCallback(this)

            // Store request instances and execute search
            searchTask = searchRequester
            searchCallback = callback
            searchRequester.addListener(callback)
            searchRequester.start()
        }
    }

    final override fun stopSearch() {
        if (searchTask != null) {
            searchTask!!.removeListener(searchCallback)
            searchTask!!.job.cancel()
        }
        searchTask = null
        searchCallback = null
    }

    /**
     * Applies the locations only when a position is known and the list is non-empty. The model is
     * reset and refreshed, and each page's location view gets the current point. Returns whether
     * anything was applied, and otherwise changes nothing.
     */
    fun updateLocations(locations: List<Location2>?): Boolean {
        val eligible = currentLocation != null && locations != null && locations.size > 0
        if (eligible) {
            val location = currentLocation
            synchronized(departuresModel!!) {
                departuresModel!!.locations = locations
                departuresModel!!.position = location
                departuresModel!!.reset()
                departuresModel!!.refresh()
                for (fragment in departuresModel!!.pages) {
                    // Update locations displayed in list of the page.
                    val page = fragment as LocationDeparturesPageFragment
                    val point = location?.point
                    val viewModel = page.locationView?.viewModel
                    val locationView = page.locationView
                    if (viewModel != null && locationView != null) {
                        viewModel.setCurrentPosition(point)
                        locationView.setViewModel(viewModel)
                        LocationViewHelper.update(locationView)
                    }
                }
            }
            updateMessage()
        }
        return eligible
    }

    /**
     * Shows the error or hint message on the UI thread; the message is an empty
     * string if none applies.
     */
    fun updateMessage() {
        if (departuresModel != null) {
            val message: CharSequence
            // The message is hidden when there is a match and either no error is pending or the
            // filter mask is -1. Example: with no error, mask 5 and one matching location, the
            // message is hidden. With an offline error and mask 5, the error is shown.
            val hideMessage =
                (TextUtils.isEmpty(errorMessage) || departuresModel!!.productFilter.mask
                        == -1) && hasMatchingVisibleFavorites()
            message = if (hideMessage) {
                ""
            } else if (!TextUtils.isEmpty(errorMessage) && departuresModel!!.productFilter.mask != -1) {
                errorMessage
            } else if (departuresModel!!.productFilter.mask != -1) {
                noResultMessage
            } else {
                context.getString(R.string.haf_home_module_nearby_departures_no_favorites)
            }
            val hide = TextUtils.isEmpty(message)
            AppUtils.runOnUiThread(UiUpdate(this, false, true, hide, message))
        }
    }

    /**
     * For mask -1, only the first entry of the location history counts. For any other mask, the
     * model's locations are searched for one whose products match the filter, and a filter that
     * matches all accepts the first location.
     */
    private fun hasMatchingVisibleFavorites(): Boolean {
        if (departuresModel!!.productFilter.mask == -1) {
            // Hide the message only if a favorite is visible on first page.
            val historyItems = History.getLocationHistory().items
            if (historyItems.size > 0 && historyItems[0].isFavorite) {
                return true
            }
        } else {
            // Check if there is a location matching the product filter.
            for (loc in departuresModel!!.locations!!) {
                if (departuresModel!!.productFilter.matchesAll() || departuresModel!!
                        .productFilter.matches(loc.products)
                ) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        @JvmField
        val showFilterBar: Boolean = AppConfig2.instance.getBoolean("HOME_MODUL_NEARBY_DEPARTURES_SHOW_FILTER", false)
    }
}
