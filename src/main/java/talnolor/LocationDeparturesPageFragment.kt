/*
 * Shows a location's header and the list of products departing there, and opens a departures
 * request when the header or a list item is tapped. Arguments are written by Factory.create and
 * read lazily. The first onCreateView builds the views, starts a position lookup for the header
 * and loads the product selection. A loaded selection passes through showProductSelection, which
 * applies it through updateProducts once the fragment is started or parks it until onStart. Clicks
 * send tracking, then run a StationRequestRunnable on a new thread whose RequestCallback navigates
 * to a station table or shows an error toast.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.StationTable2
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.requestPosition
import de.talnolor.tracking.Webbug
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.UiUtils
import de.talnolor.utils.getLocation
import de.talnolor.utils.putLocation
import kotlinx.coroutines.launch

class LocationDeparturesPageFragment : Fragment() {
    var locationView: LocationView? = null
    private var rootView: ViewGroup? = null
    private var productList: ListView? = null
    private var emptyLoadingView: View? = null
    private var errorText: TextView? = null
    private var noListLayout: FrameLayout? = null

    /**
     * The location argument must be present, because onCreateView and startDeparturesRequest
     * dereference it with !!. requireArguments throws if the fragment has no arguments bundle.
     */
    val locationLazy = lazy { requireArguments().getLocation(ARG_LOCATION) }
    val trackingEventLazy: Lazy<String?> = lazy { requireArguments().getString(ARG_TRACKING_EVENT) }
    /**
     * as? yields null when the entry is missing or is not a TrackingParam, so trackClick then
     * sends the event without a property.
     */
    val trackingParamLazy: Lazy<TrackingParam?> = lazy { requireArguments().getSerializable(ARG_TRACKING_PARAM) as? TrackingParam }

    /**
     * The adapter also serves as the lock in updateProducts.
     */
    val adapter = ProductListAdapter(countdownDeparturesEnabled)

    private var headViewModel: LocationViewModel? = null

    /**
     * Holds only the latest selection that arrived before the fragment was started. A newer one
     * overwrites it.
     */
    private var pendingProductSelection: StationTable2? = null

    /**
     * Set in onAttach and cleared in onDestroy. startDeparturesRequest does nothing while it is
     * null.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    @Synchronized
    fun showProductSelection(productSelection: StationTable2) {
        // The lifecycle state is read on the UI thread, so the check and the pending assignment
        // happen there. @Synchronized guards only the posting.
        AppUtils.runOnUiThread {
            // applied right away when started, otherwise kept until onStart
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                updateProducts(productSelection)
            } else {
                pendingProductSelection = productSelection
            }
        }
    }

    /**
     * For example, if the filter leaves 0 items, the list is hidden and the no-list layout shows
     * the no-match hint with the loading indicator off. With at least one item, the list shows and
     * the message is cleared.
     */
    fun updateProducts(productSelection: StationTable2) {
        val hasResults: Boolean
        // Setting the selection, filtering and reading the count under one lock keeps the count
        // matched to the filter just applied.
        synchronized(adapter) {
            adapter.productSelection = productSelection
            adapter.applyFilter()
            hasResults = adapter.items.size > 0
        }
        if (hasResults) {
            showListState(true, false, "")
            return
        }
        val message = getString(R.string.haf_hint_stationlist_no_result_matching_filter)
        showListState(false, false, message)
    }

    /**
     * Exactly one of the list and the no-list layout is visible, and the loading indicator is
     * toggled independently. An empty message still overwrites any earlier text.
     */
    private fun showListState(showList: Boolean, loading: Boolean, message: String) {
        AppUtils.runOnUiThread {
            productList?.visibility = if (showList) View.VISIBLE else View.GONE
            noListLayout?.visibility = if (showList) View.GONE else View.VISIBLE
            emptyLoadingView?.visibility = if (loading) View.VISIBLE else View.GONE
            errorText?.text = message
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter.dateMode = 3
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view hierarchy is built once and kept in rootView. Later calls return the same views
        // without reloading products or requesting a position again.
        if (rootView == null)
        {
            val viewGroup = inflater.inflate(R.layout.haf_fragment_location_departures_page, container, false) as ViewGroup
            rootView = viewGroup
            // A click on the root does the same as a click on a list item: it tracks, then starts
            // the departures request.
            viewGroup.setOnClickListener(HeaderClickListener())
            val locationHeadView = viewGroup.findViewById<LocationView>(R.id.location_head)
            if (locationHeadView != null)
            {
                val viewModel = LocationViewModel(locationLazy.value!!)
                headViewModel = viewModel
                locationHeadView.setViewModel(viewModel)
                LocationViewHelper.installFavoriteClickListener(locationHeadView)
                val locationService = LocationServiceFactory.getLocationService(requireContext())
                // Runs in the view lifecycle scope, so it ends with the view. The header gets a
                // null position when no positioning result comes back, and the view is then
                // refreshed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val positioning = requestPosition(locationService)
                    locationHeadView.viewModel?.setCurrentPosition(positioning?.point)
                    LocationViewHelper.update(locationHeadView)
                }
            }
            locationView = locationHeadView
            productList = viewGroup.findViewById(R.id.list_location_products)
            productList?.adapter = this.adapter
            productList?.onItemClickListener = ProductItemClickListener()
            noListLayout = viewGroup.findViewById(R.id.layout_no_list)
            // The no-list layout and loading indicator start visible, and only updateProducts
            // hides the indicator.
            noListLayout?.visibility = View.VISIBLE
            emptyLoadingView = viewGroup.findViewById(R.id.list_empty_loading)
            emptyLoadingView?.visibility = View.VISIBLE
            errorText = viewGroup.findViewById(R.id.text_stationtable_error)
            val params = StationRequestParams(locationLazy.value, DateTimeUtils.nowAsSystemDateTime(), true)
            // A null result changes nothing, so the loading state stays on screen.
            lifecycleScope.launch {
                // loads the products departing at the location
                val productSelection = StationProductsLoader.load(requireContext(), params)
                if (productSelection != null) {
                    showProductSelection(productSelection)
                }
            }
        }
        return rootView
    }

    private inner class HeaderClickListener : View.OnClickListener
    {
        override fun onClick(v: View) {
            trackClick()
            startDeparturesRequest()
        }
    }

    private inner class ProductItemClickListener : AdapterView.OnItemClickListener
    {
        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            trackClick()
            startDeparturesRequest()
        }
    }

    /**
     * Tracking is sent only when an event name was given. The parameter, if present, is attached
     * as a single name/value property.
     */
    private fun trackClick() {
        val trackingEvent = trackingEventLazy.value
        if (trackingEvent != null) {
            val trackingParam = trackingParamLazy.value
            if (trackingParam != null) Webbug.trackEvent(trackingEvent, Webbug.Property2(trackingParam.name, trackingParam.value)) else Webbug.trackEvent(trackingEvent)
        }
    }

    /**
     * The location is added to history before the request is built with the current time. The
     * request runs on a plain thread, so it is not tied to this fragment's lifecycle.
     */
    private fun startDeparturesRequest() {
        History.add(locationLazy.value!!)
        val params = StationRequestParams(locationLazy.value, DateTimeUtils.nowAsSystemDateTime(), true)
        val mapContextHolder = FragmentUtils.getNavigation(this)
        val launcher = permissionLauncher
        if (launcher != null) {
            val requestCallback = RequestCallback(requireContext(), mapContextHolder)
            val stationRequestTask = StationRequestRunnable(requireActivity(), this, mapContextHolder, launcher, parentFragmentManager, params, requestCallback)
            Thread(stationRequestTask).start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, clicks no longer start a request.
        permissionLauncher = null
    }

    override fun onStart() {
        super.onStart()
        // Applies a selection parked by showProductSelection. It is cleared afterwards so it is
        // applied only once.
        pendingProductSelection?.let { updateProducts(it) }
        pendingProductSelection = null
    }

    /**
     * On success, the params are cast to StationRequestParams, which throws for any other type. A
     * station table fragment is then shown through the navigation holder.
     */
    private class RequestCallback(private val context: Context, private val navigation: MapContextHolder) : LocationState2.Callback
    {
        override fun onRequestSuccess(cz: RequestParams)
        {
            val stationTableFragment = StationTableFragmentFactory.create(null, cz as StationRequestParams, false, false)
            navigation.showViewTransition(stationTableFragment, 7)
        }

        override fun onRequestError(cz: RequestParams, reason: RequestError, payload: Location2?) {
            val message = ErrorMessageFormatter.formatErrorForOutput(context, reason, null)
            // A canceled request, or one whose formatted message is empty, shows no toast.
            if (reason != RequestError.CANCELED && !TextUtils.isEmpty(message)) UiUtils.showToast(context, message, 0)
        }
    }

    /**
     * Null tracking values are stored as null, and the lazy readers then return null.
     */
    object Factory {
        @JvmStatic
        fun create(location: Location2, trackingEvent: String?, trackingParam: TrackingParam?): LocationDeparturesPageFragment {
            val fragment = LocationDeparturesPageFragment()
            val bundle = Bundle()
            bundle.putLocation(ARG_LOCATION, location)
            bundle.putString(ARG_TRACKING_EVENT, trackingEvent)
            bundle.putSerializable(ARG_TRACKING_PARAM, trackingParam)
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        /**
         * These keys are shared by Factory.create and the lazy argument readers.
         */
        private const val ARG_LOCATION = "de.talnolor.arguments.LOCATION"
        private const val ARG_TRACKING_EVENT = "de.talnolor.arguments.TRACKING_EVENT"
        private const val ARG_TRACKING_PARAM = "de.talnolor.arguments.TRACKING_PARAM"

        /**
         * Read once when the companion is initialised, defaulting to false. It then stays fixed
         * for every adapter created in the process.
         */
        @JvmField
        val countdownDeparturesEnabled: Boolean = AppSettings.instance.getBoolean("HOME_MODUL_NEARBY_DEPARTURES_COUNTDOWN_DEPARTURES", false)
    }
}
