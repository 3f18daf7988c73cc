/*
 * Builds and drives the map flyout for one location. Its parts are an inflated header holding the
 * location view, reachability legend and progress indicator, a footer of action buttons, and
 * optional expanded content. That content comes either from the first provider that yields some or
 * from a station departures fragment. updateLocation is the central step: it rebuilds the view
 * model, chooses the content, sets each footer button's visibility and the external-link button,
 * starts a background refresh and asks the hosting flyout to redraw. Footer clicks go to a
 * RequestActionsController, which reports back through callback objects built from this flyout. On
 * attach a refresh is started; on detach a pending quick-walk request is cancelled and the live
 * map may be requested again.
 */
package talnolor

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postEventOnUiThread
import de.talnolor.map.viewmodel.postUnitEventOnUiThread
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.view.ReachabilityLegendView
import de.talnolor.model.Location2 as Location
import de.talnolor.model.LocationType
import de.talnolor.model.MapDisplayMode
import de.talnolor.tariff.ExternalLink
import de.talnolor.ui.view.FlyoutFooterButton
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ConcurrencyUtils
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.SimpleCurrentPositionResolver
import de.talnolor.utils.ViewUtils

class MobilityMapLocationFlyout(
    private val activity: FragmentActivity,
    private val viewNavigation: MapContextHolder,
    location: Location,
    activityResultLauncher: ActivityResultLauncher<Array<String>>,
    mapViewModel: MapViewModel,
    private val mapConfiguration: MapConfiguration,
    mapComponent: MapComponent,
    private val expandedContentProviders: List<ContentProviderItem>
) : MobilityFlyoutBase(activity, location, mapViewModel), FlyoutProvider {
    /**
     * Shared with the actions controller; its pendingRequest is read when permission results
     * arrive and is cancelled on detach.
     */
    private val quickWalkManager = QuickWalkManager(activity, activityResultLauncher, mapViewModel)
    /**
     * Receives the construction-time location; updateLocation reassigns its location on every
     * update.
     */
    private val requestActionsController = RequestActionsController(
        activity,
        viewNavigation,
        mapComponent,
        mapViewModel,
        quickWalkManager,
        location
    )

    /**
     * Computed once at construction and not recalculated. It is true only if a live map
     * configuration exists, is enabled, has its filter enabled, and the view model's live state
     * reports the filter as available; a null state value counts as false.
     */
    private val liveMapEnabled: Boolean = mapConfiguration.liveMapConfiguration?. let { config ->
        config.enabled && config.filterEnabled && mapViewModel.liveMapState.value?.filterAvailable == true
    } ?: false
    private val contentType = FlyoutContentType.LOCATION
    private val locationView: LocationView?
    private val reachabilityLegendView: ReachabilityLegendView?
    @SuppressLint("ClickableViewAccessibility")
    private val headerView: View
    private val reachabilityButton: View?
    private val externalLinkButton: TextView?
    private val footerView: View
    /**
     * Location for which the station fragment was last built, so repeated updates for the same
     * station reuse that fragment.
     */
    private var lastLocation: Location? = null

    /**
     * When a provider supplies expanded content, updateLocation clears this fragment so the
     * provider content takes precedence.
     */
    private var mapFragment: StationTableFragment? = null
    /**
     * Only updateLocation's provider loop assigns this, so after an update that finds no provider
     * content it is null.
     */
    private var expandedContent: ExpandedContent? = null
    var viewModelHolder: LocationViewModel? = null
    private var pendingJob: GeoJsonServiceArea? = null
    /**
     * Reset to false on attach; while it is false, updateLocation posts open or close events
     * according to the location's display mode.
     */
    @JvmField
    var locationLoaded = false
    private var isReachabilityLoading = false

    /**
     * Every view field and the controller's callbacks are set before setLocation runs at the end,
     * so everything a location update touches is already initialized.
     */
    init {
        val headerView = View.inflate(activity, R.layout.haf_flyout_mobilitymap_location_header, null)
        locationView = headerView.findViewById(R.id.view_map_flyout_mobilitymap_header)
        reachabilityLegendView = headerView.findViewById(R.id.view_map_flyout_mobilitymap_reachability_legend)
        progressView = headerView.findViewById(R.id.progress_location_loading)
        headerView.setOnTouchListener(TouchListener(this))
        // The legend's scale uses the configured maximum reachability duration; without a
        // reachability configuration it keeps its own default.
        mapConfiguration.reachability?.let { config ->
            reachabilityLegendView?.setMaxDuration(config.maxDuration)
        }
        this.headerView = headerView
        val footerView = View.inflate(activity, R.layout.haf_flyout_mobilitymap_location_footer, null)
        reachabilityButton = footerView.findViewById(R.id.button_map_flyout_mobilitymap_reachability)
        externalLinkButton = footerView.findViewById(R.id.button_map_flyout_mobilitymap_external_link)
        requestActionsController.actionCallback = FlyoutActionCallback(this)
        requestActionsController.actionListener = FlyoutActionListener(this)
        // If the live map is configured but the filter is unavailable, the live map is requested
        // directly; for example, enabled=true with filterEnabled=false gives liveMapEnabled=false
        // and posts the request.
        if (mapConfiguration.liveMapConfiguration?.enabled == true) {
            if (!liveMapEnabled) {
                mapViewModel.liveMapRequested.postEventOnUiThread(true)
            }
        }
        this.footerView = footerView
        setLocation(location)
    }

    /**
     * Returns whether the button ends up visible, and returns false when the footer has no view
     * with this id. With setText false the current label is kept, so callers can pass null text.
     * Every visible button shares the actions controller as its click listener.
     */
    fun setFooterButton(@IdRes id: Int, visible: Boolean, text: String?, setText: Boolean): Boolean {
        val button: FlyoutFooterButton? = footerView.findViewById(id)
        if (button != null) {
            if (visible) {
                if (setText) button.text = text
                button.setOnClickListener(requestActionsController)
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
            return button.visibility == View.VISIBLE
        } else {
            return false
        }
    }

    /**
     * Forwards the granted permissions to the position resolver of the pending quick-walk request;
     * nothing happens when no request is pending.
     */
    override fun onPermissionsResult(result: Map<String, Boolean>) {
        val request = quickWalkManager.pendingRequest
        request?.positionResolver?.onPermissionStateChange(result)
    }

    override fun createView(container: ViewGroup): View? {
        // Only provider content has a header of its own; with a station fragment, or with no
        // content, no view is returned.
        return if (mapFragment != null || expandedContent == null) null else expandedContent!!.headerView
    }

    override fun getFragment(): Fragment? = mapFragment
    override fun getContentType(): FlyoutContentType = contentType
    override fun getHeaderView(): View = headerView
    override fun getFooterView(): View = footerView
    /**
     * A tracking name from the expanded content takes precedence. Otherwise the four listed types
     * use their lowercased toString, the current position uses "currentpos", and every other type
     * uses "location".
     */
    override fun getTrackingName(): String {
        return expandedContent?.trackingName ?: when (val type = location.type) {
            LocationType.STATION, LocationType.ADDRESS, LocationType.POI, LocationType.COORDINATE ->
                type.toString().lowercase()
            LocationType.CURRENT_POS -> "currentpos"
            else -> "location"
        }
    }

    override fun hasContent(): Boolean = expandedContent != null || mapFragment != null
    /**
     * Only provider content of the refreshing kind counts as refreshing; a station fragment never
     * does.
     */
    override fun isRefreshing(): Boolean = expandedContent is RefreshingContent

    /**
     * Expanded content is stopped and started together with the flyout, after the base class has
     * handled the lifecycle event.
     */
    override fun onStop() {
        super.onStop()
        expandedContent?.stop()
    }

    override fun onStart() {
        super.onStart()
        expandedContent?.start()
    }

    /**
     * A fresh background refresh starts on every attach, and locationLoaded goes back to false so
     * the display-mode open or close event can be posted again.
     */
    override fun onAttachOwner(owner: FlyoutOwner) {
        super.onAttachOwner(owner)
        locationLoaded = false
        ConcurrencyUtils.runOnBackgroundThread(FlyoutRefreshTask(this))
        // If reachability was still loading when the flyout was attached, the filter flyout is
        // shown again with setBusy as its completion callback.
        if (isReachabilityLoading) {
            requestActionsController.filterFlyout.show(location, this::setBusy)
        }
    }

    override fun onDetach(animate: Boolean, force: Boolean) {
        super.onDetach(animate, force)
        val config = mapConfiguration.liveMapConfiguration
        val model = mapViewModel
        if (config != null) {
            // The live map is requested again when it is enabled and either has no filter or is
            // currently active; for example, enabled=true, filterEnabled=true and
            // liveMapActive=false posts nothing.
            if (config.enabled && (!config.filterEnabled || model.liveMapActive.value == true)) {
                model.liveMapRequested.postEventOnUiThread(true)
            }
        }
        val filterFlyout = requestActionsController.filterFlyout
        filterFlyout?.hide()
        val manager = quickWalkManager
        val quickWalkRequest = manager.pendingRequest
        // Marking the request cancelled, cancelling its route job and counting down its latch lets
        // anything waiting on the latch continue instead of blocking after detach.
        if (quickWalkRequest != null) {
            quickWalkRequest.cancelled = true
            quickWalkRequest.routeJob?.job?.cancel()
            quickWalkRequest.latch.countDown()
        }
        manager.pendingRequest = null
        val job = pendingJob
        if (job != null) {
            job.attachJob?.let {
                it.cancel(null)
                model.updateServiceArea(emptyList())
            }
            pendingJob = null
        }
    }

    override fun isDismissible(): Boolean = false

    override fun updateLocation() {
        // The location is read once so every step below works on the same value.
        val location = location
        requestActionsController.location = location
        // EXPANDED maps to open and COLLAPSED maps to close; any other display mode gives null and
        // posts no event.
        val open = when (location.mapDisplayMode) {
            MapDisplayMode.EXPANDED -> true
            MapDisplayMode.COLLAPSED -> false
            else -> null
        }
        if (!locationLoaded && open != null) {
            val model = mapViewModel
            if (open) {
                model.openEvent.postUnitEventOnUiThread()
            } else {
                model.closeEvent.postUnitEventOnUiThread()
            }
        }
        // Each update gets a new view model, which is installed on the location view together with
        // the favourite click listener.
        val viewModelHolder = LocationViewModel(location)
        this.viewModelHolder = viewModelHolder
        val locationView = locationView
        locationView?.setViewModel(viewModelHolder)
        if (locationView != null) LocationViewHelper.installFavoriteClickListener(locationView)
        var contentFound = false
        // Providers are asked in list order and the first non-null content wins. Its title becomes
        // the search text, with null turned into an empty string, and this flyout is set as the
        // content's listener.
        for (provider in expandedContentProviders) {
            val content = provider.createContent(location)
            expandedContent = content
            if (content != null) {
                mapFragment = null
                val holder = this.viewModelHolder
                if (holder != null) {
                    holder.searchText.value = provider.getTitle(location).orEmpty()
                }
                if (locationView != null) AppUtils.runOnUiThread { locationView.invalidate() }
                if (locationView != null) LocationViewHelper.installFavoriteClickListener(locationView)
                content.listener = ProviderListener(this)
                contentFound = true
                break
            }
        }
        // Without content from a provider, stations fall back to the departures fragment
        if (!contentFound) {
            val mobilityMapConfiguration = mapConfiguration.mobilityMapConfiguration
            // A missing mobility-map configuration counts as station table enabled. The fragment
            // is rebuilt only if none exists yet or the location differs from the last one it was
            // built for.
            if ((mobilityMapConfiguration == null || !mobilityMapConfiguration.stationTableDisabled) &&
                location.type == LocationType.STATION &&
                (mapFragment == null || lastLocation != location)
            ) {
                // With REQUEST_NOW_SETS_NOW_MODE true the request carries no time; otherwise it is
                // pinned to the current system time.
                val time = if (REQUEST_NOW_SETS_NOW_MODE) null else DateTimeUtils.nowAsSystemDateTime()
                lastLocation = location
                val requestParams = StationRequestParams(location, time, true)
                val fragment = StationTableFragmentFactory.create(null, requestParams, false, true, STATION_FLYOUT_COUNTDOWN_DEPARTURES, STATION_FLYOUT_GROUPED_DEPARTURES) as StationTableFragment
                mapFragment = fragment
            }
        }
        // The departures button needs a valid station, and PREVENT_STATIONTABLE_CALL hides it
        // regardless of location.
        val preventStationTable = MainConfig.instance.getBoolean("PREVENT_STATIONTABLE_CALL", false)
        val isStation = location.valid &&
            location.type == LocationType.STATION &&
            !preventStationTable
        val reachability =
            location.valid && mapConfiguration.reachability != null
        ViewUtils.setVisible(reachabilityButton, reachability)
        // The destination and start buttons share one rule: requests are enabled and the location
        // is valid. The via button additionally needs SHOW_VIA_BUTTON_FLYOUT and a station.
        val mset = !MainConfig.instance.isRequestDisabled() &&
            location.valid
        val mget = !MainConfig.instance.isRequestDisabled() &&
            location.valid
        val mval = !MainConfig.instance.isRequestDisabled() &&
            MainConfig.instance.getBoolean("SHOW_VIA_BUTTON_FLYOUT", false) &&
            location.type == LocationType.STATION &&
            location.valid
        val tariff = ExternalLinkHandler(activity, viewNavigation).tariffLinkFor(location)
        val tariffVisible = tariff != null
        // The non-short-circuit or makes every setFooterButton call run, so each button's
        // visibility is updated; with || the remaining buttons would be skipped once one became
        // visible.
        val footerVisible =
            setFooterButton(R.id.button_map_flyout_mobilitymap_stboard, isStation, null, false) or
            setFooterButton(R.id.button_map_flyout_mobilitymap_reachability, reachability, null, false) or
            setFooterButton(R.id.button_map_flyout_mobilitymap_as_destination, mset, null, false) or
            setFooterButton(R.id.button_map_flyout_mobilitymap_as_start, mget, null, false) or
            setFooterButton(R.id.button_map_flyout_mobilitymap_as_via, mval, null, false) or
            setFooterButton(R.id.button_map_flyout_mobilitymap_livemap_filter, liveMapEnabled, null, false) or
            // Only the tariff button takes its label from the call, using the tariff link's text.
            setFooterButton(R.id.button_map_flyout_mobilitymap_tariffs, tariffVisible, tariff?.link?.text, true)
        // The footer is hidden when no button is visible, and shown again when a later update
        // shows buttons.
        if (!footerVisible) {
            footerView.visibility = View.GONE
        } else {
            footerView.visibility = View.VISIBLE
        }
        // Requests the last known position, with a callback tied to this flyout and the current
        // location.
        SimpleCurrentPositionResolver(context).getLastPosition(LastPositionCallback(this, location))
        val linkHandler = ExternalLinkHandler(activity, viewNavigation)
        val externalLink = location.extCont
        // The external-link button is hidden and given null text when the location carries no
        // external content.
        val url = if (externalLink == null) {
            null
        } else {
            val link: ExternalLink = TariffLinkUtils.createLink(externalLink, null)
            link.location = location
            linkHandler.LinkAction(link)
        }
        val urlVisible = url != null
        ViewUtils.setVisible(externalLinkButton, urlVisible)
        ViewUtils.setText(externalLinkButton, url?.link?.text)
        ViewUtils.setOnClickListener(externalLinkButton, ExternalLinkClickListener(url))
        // After the background refresh starts and header and footer are refreshed, the host flyout
        // is updated only if it still shows this provider.
        ConcurrencyUtils.runOnBackgroundThread(FlyoutRefreshTask(this))
        refreshHeader()
        refreshFooter()
        flyout?.let { if (it.getProvider() == this) it.update(this) }
    }

    /**
     * On success, only the legend's loading state is cleared, and only if the legend exists. On
     * failure, the loading flag is reset, the legend is hidden, the header is refreshed and the
     * reachability button is deselected.
     */
    fun setBusy(success: Boolean) {
        val button = footerView.findViewById<View?>(R.id.button_map_flyout_mobilitymap_reachability)
        if (success) {
            reachabilityLegendView?.let { view ->
                view.setLoading(false)
                return
            }
        } else {
            isReachabilityLoading = false
            ViewUtils.setVisible(reachabilityLegendView, false)
            refreshHeader()
            button?.isSelected = false
        }
    }

    /**
     * Each flag is read from MainConfig once, when the companion is initialized, and falls back to
     * the default shown when it is not configured.
     */
    companion object {
        @JvmField
        val REQUEST_NOW_SETS_NOW_MODE = MainConfig.instance.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)
        @JvmField
        val STATION_FLYOUT_COUNTDOWN_DEPARTURES = MainConfig.instance.getBoolean("STATION_FLYOUT_COUNTDOWN_DEPARTURES", false)
        @JvmField
        val STATION_FLYOUT_GROUPED_DEPARTURES = MainConfig.instance.getBoolean("STATION_FLYOUT_GROUPED_DEPARTURES", true)
    }
}
