/*
 * Builds the map flyout for one selected train: a header with product signet, direction and icon,
 * a button bar, and optional stop content showing the previous and next stop. The constructor
 * inflates the three views and fills them once, and updateStopViews refills the stop content on
 * creation and on every refresh. Attaching a lifecycle owner wires the recenter button, found in
 * the surrounding map content, and starts observing the map mode; onHidden reverses that map
 * state, cancels a pending journey fetch and hands the follow target to the handler. Turning
 * follow on either starts following at once when the map is already in FOLLOW mode, or first runs
 * centerOnJourney, which fetches the journey, zooms to its bounds and only then calls back.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.postEventOnUiThread
import de.talnolor.map.viewmodel.postValueOnUiThread
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.flyout.FlyoutViewProvider
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.model.Journey
import de.talnolor.model.JourneyWithStops
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.concurrency.ControlledRunner
import kotlinx.coroutines.launch

class TrainFlyoutViewProvider(
    context: Context,
    private val mapViewModel: MapViewModel,
    private val mapComponent: MapComponent,
    private val flyoutParams: FlyoutParams?,
    private val journeyParams: NearbyJourneyParams,
    providerRes: TrainIconProvider,
    private val followTrainHandler: FollowTrainHandler,
    private val basicMapContent: BasicMapContent,
) : FlyoutViewProvider(context) {

    /**
     * Fixed for this provider and only reported through getJourneyType.
     */
    private val journeyType: FlyoutType = FlyoutType.JOURNEY

    /**
     * Read once from journeyParams; every view, refresh and map call works on this same object, so
     * onRefresh re-reads its stops rather than taking a new journey.
     */
    private val journey: JourneyWithStops = journeyParams.journey

    /**
     * Holds the fetch started by centerOnJourney; onHidden cancels it so a fetch still running
     * when the flyout hides is stopped.
     */
    private val centerRunner = ControlledRunner<Result<Journey>>()

    /**
     * Inflated without a parent; the host gets this and the other inflated views through the
     * getters below and attaches them itself.
     */
    private val buttonBarView: View = View.inflate(
        context, R.layout.haf_flyout_train_buttonbar, null
    )

    private val headerView: View = View.inflate(
        context, R.layout.haf_flyout_train_header, null
    )

    /**
     * Lazily created by FollowButtonInitializer and nullable, so the init block must cope with no
     * follow button at all.
     */
    private val followButton: View? by lazy(FollowButtonInitializer(this))

    private val contentView: View = View.inflate(
        context, R.layout.haf_flyout_train_content, null
    )

    /**
     * These recenter views live in basicMapContent, not in this flyout's layouts, and stay null
     * until onOwnerAttached; calls on them before that do nothing.
     */
    private var recenterButton: MaterialButton? = null
    private var recenterIcon: Drawable? = null
    private var progressBar: ProgressBar? = null
    private var isRecenterEnabled = false

    private var lastJourney: Journey? = null

    /**
     * Taken from the train info, or 0 when there is none; used as the zoom floor when follow mode
     * is switched off.
     */
    private var minZoomLevel: Int = 0

    /**
     * Written only by updateStopViews and reported by hasStopLines; it stays false when the stop
     * content is not shown.
     */
    private var hasPrevAndNextStop: Boolean = false

    init {
        // Without train info there is no icon, no zoom floor and no HIM indicator.
        val trainInfo = providerRes.getInfo(journey.journey)
        val ti = if (trainInfo != null) providerRes.getIcon(trainInfo, journey, false) else null
        // The HIM indicator needs train info, that info allowing the icon, and the journey having
        // HIM messages.
        val hisJourney = trainInfo != null && trainInfo.showsHimIcon && journey.hasHimMessages
        minZoomLevel = trainInfo?.minZoomLevel ?: 0

        headerView.findViewById<ProductSignetView>(R.id.view_map_flyout_train_signet)
            ?.setProductAndVisibility(journey.journey.product)

        // apply yields the view or null, and let passes it on to setVisible, which hides the name
        // when the direction is null or empty.
        headerView.findViewById<TextView>(R.id.text_map_flyout_train_name)?.apply {
            text = StringUtils.getJourneyDirection(context, journey.journey, true)
            contentDescription = context.resources.getString(
                R.string.haf_descr_map_livemap_flyout_journey, journey.journey.product.name, journey.journey.direction,
            )
        }.let { nameView ->
            ViewUtils.setVisible(nameView, !TextUtils.isEmpty(journey.journey.direction))
        }

        ti?.let {
            // A non-zero resource id wins; the bitmap is used only when the id is 0, and with
            // neither the layout's image is kept.
            headerView.findViewById<ImageView>(R.id.image_map_flyout_train_icon)?.also { icon ->
                if (it.iconResId != 0) {
                    icon.setImageResource(it.iconResId)
                } else {
                    it.bitmap?.let { bitmap -> icon.setImageBitmap(bitmap) }
                }
            }
        }

        headerView.findViewById<View>(R.id.image_map_flyout_train_him)?.apply {
            visibility = if (hisJourney) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The HIM indicator and the more button share the same route-details action.
            setOnClickListener(RouteDetailsClickListener())
        }

        buttonBarView.findViewById<View>(R.id.image_map_flyout_train_more)?.apply {
            setOnClickListener(RouteDetailsClickListener())
        }.also {
            // Only an explicit hideMoreButton of true hides the button; null flyoutParams keep it
            // visible.
            ViewUtils.setVisible(it, flyoutParams?.hideMoreButton != true)
        }

        followButton?.apply {
            // The click listener is attached only when following is enabled; otherwise the button
            // is removed from the layout.
            if (followTrainHandler.isFollowEnabled) {
                setOnClickListener(FollowButtonClickListener(this@TrainFlyoutViewProvider))
            } else {
                visibility = View.GONE
            }
        }

        updateStopViews()
    }

    /**
     * Null flyoutParams or showsContent not true means no content view, matching the early returns
     * in updateStopViews.
     */
    override fun onCreateContentView(container: ViewGroup): View? = if (flyoutParams?.showsContent == true) contentView else null

    override fun getChildFragmentManager(): androidx.fragment.app.f? = null

    override fun getJourneyType(): FlyoutType = journeyType

    override fun getButtonBarView(): View = buttonBarView

    override fun getHeaderView(): View = headerView

    override fun onRefresh() {
        updateStopViews()
    }

    private var recenterLayout: ConstraintLayout? = null

    override fun hasStopLines(): Boolean = hasPrevAndNextStop

    override fun onOwnerAttached(owner: LifecycleOwner) {
        super.onOwnerAttached(owner)
        // Views are resolved first and the original icon stored before any click can replace it,
        // so centerOnJourney can restore it on failure.
        recenterLayout = basicMapContent.findViewById(R.id.livemap_recenter_button)
        recenterButton = recenterLayout?.findViewById(R.id.recenter_journey_button)
        recenterIcon = recenterButton?.icon
        progressBar = recenterLayout?.findViewById(R.id.progress_load_journey)

        recenterButton?.setOnClickListener(RecenterClickListener(this))
        mapViewModel.combinedLive.observe(this, ModeChangeHandler(this))
        mapComponent.runWhenMapIsLoaded(MapLoadedCallback(this, 1))
    }

    override fun onHidden(twoStep: Boolean, dismissed: Boolean) {
        super.onHidden(twoStep, dismissed)

        // Clearing the in-map flag, cancelling the fetch and removing the drawn journey undo what
        // showing the flyout set up.
        postValueOnUiThread(mapViewModel.isInMapData, false)

        centerRunner.cancel()
        mapViewModel.removeFromMap(lastJourney, MapDataStyling(null, 2))
        lastJourney = null

        // journey is never null, so the handler always receives a target built from it.
        followTrainHandler.setTarget(journey?.let { FollowTrainHandler.FollowTarget(it) })

        // The nearby-journey event is posted only when the flyout was dismissed, not for other
        // ways of hiding it.
        if (dismissed) journeyParams?.let {
            postEventOnUiThread(mapViewModel.nearbyParamsEventData, it)
        }
    }

    fun centerOnJourney(onSuccess: OnSuccessCallback) {
        // While fetching, the button shows a transparent icon and the progress bar is visible.
        recenterButton?.icon = context.getDrawable(R.drawable.haf_transparent_background_checkable)
        progressBar?.visibility = View.VISIBLE

        lifecycleScope.launch {
            // The fetch runs through centerRunner, so onHidden can cancel it while it is still
            // pending.
            val mapDataResult = centerRunner.cancelPreviousThenRun {
                JourneyFetcher(context).fetch(journey.journey)
            }

            // Both failure paths below show this same message.
            var errorText: Int = R.string.haf_recenter_vehicle_fail

            if (mapDataResult.isSuccess) {
                // isSuccess means getOrNull holds a value here.
                val mapData = mapDataResult.getOrNull()!!

                // A journey without bounds is handled like a failed fetch: restore the icon, close
                // the flyout and post the message.
                if (mapData.bounds == null) {
                    recenterButton?.icon = recenterIcon
                    mapViewModel.dismissFlyout()
                    mapViewModel.postMessage(errorText)
                    return@launch
                }

                // The animated zoom fits the journey's bounds and passes along the current value
                // of zoomLevelSourceData.
                mapViewModel.zoomToBuilder(
                    ZoomPositionBuilder()
                        .setBoundsValue(mapData.bounds).setIsAnimated(true)
                        .setZoomValue(mapViewModel.zoomLevelSourceData.value),
                )

                // The callback runs only after a successful fetch with bounds and the zoom
                // request.
                onSuccess.onSuccess()
            } else {
                recenterButton?.icon = recenterIcon
                mapViewModel.dismissFlyout()
                mapViewModel.postMessage(errorText)
            }
        }
    }

    fun toggleFollowMode(isChecked: Boolean) {
        if (isChecked) {
            val followSnapOnSuccessCallback = object : OnSuccessCallback {
                override fun onSuccess() {
                    followTrainHandler.startFollowMode(journey)
                }
            }

            // The map is already in FOLLOW mode, so following starts without a fetch; otherwise it
            // starts only once centerOnJourney succeeds. Either branch returns Unit.
            return if (mapViewModel.combinedLive.value === MapMode.FOLLOW) {
                followSnapOnSuccessCallback.onSuccess()
            } else {
                centerOnJourney(followSnapOnSuccessCallback)
            }
        }

        // Switching off clears the target and zooms back to the journey, at no less than
        // minZoomLevel.
        followTrainHandler.setTarget(null)
        followTrainHandler.zoomToJourney(journey, minZoomLevel)
    }

    fun updateStopViews() {
        // With no content shown the stop views are left untouched and hasPrevAndNextStop keeps its
        // last value.
        if (flyoutParams === null) return
        if (flyoutParams.showsContent != true) return

        val j = journey
        val prevStop = j.previousStop
        contentView.findViewById<View>(R.id.view_train_flyout_prev_stop_line).also { prevLine ->
            ViewUtils.setVisible(prevLine, prevStop != null)
        }

        val nextStop = j.nextStop
        contentView.findViewById<View>(R.id.view_train_flyout_next_stop_line).also { nextLine ->
            ViewUtils.setVisible(nextLine, nextStop != null)
        }

        // The divider only separates two stops, so it needs both; that same condition feeds
        // hasStopLines.
        contentView.findViewById<View>(R.id.view_train_flyout_divider_line).also { divider ->
            ViewUtils.setVisible(divider, prevStop != null && nextStop != null)
        }

        hasPrevAndNextStop = prevStop != null && nextStop != null

        val product = j.product

        context.let { _ ->
            prevStop?.let { prev ->
                (contentView.findViewById<TextView>(R.id.textview_train_flyout_prev_stop_name)).apply {
                    ViewUtils.setText(this, prev.location.name)
                }.also { prevNameView ->
                    val prevIsVisible = !prev.departureHidden && (prev.scheduledDeparture != null || prev.realtimeDeparture != null)

                    val prevDepView = contentView.findViewById<TextView>(R.id.textview_train_flyout_prev_stop_dep).also {
                        ViewUtils.setVisible(it, prevIsVisible)
                    }

                    (contentView.findViewById<StopTimeView>(R.id.textview_train_flyout_prev_stop_time)).apply {
                        ViewUtils.setVisible(this, prevIsVisible)
                    }?.also { prevTimeView ->
                        if (prevIsVisible) {
                            prevTimeView.setStop(prev, product, true)
                        }
                        // The accessibility text joins stop name and time, and is set only when
                        // all three views were found.
                        if (prevNameView != null && prevDepView != null && prevTimeView != null) {
                            prevNameView.contentDescription = context.resources.getString(
                                R.string.haf_descr_map_flyout_previous_stop,
                                prevNameView.text, prevTimeView.text,
                            )
                        }
                    }
                }
            }

            nextStop?.let { next ->
                (contentView.findViewById<TextView>(R.id.textview_train_flyout_next_stop_name)).apply {
                    ViewUtils.setText(this, next.location.name)
                }.also { nextNameView ->
                    val nextArrOrDepIsVisible = !next.arrivalHidden && (next.scheduledArrival != null || next.realtimeArrival != null)
                    // Like the previous stop, this needs a departure that is not hidden and at
                    // least one departure time.
                    var nextDepIsVisible = !next.departureHidden && (next.realtimeDeparture != null || next.scheduledDeparture != null)

                    // show only the arrival time when departure and arrival are the same
                    if (nextArrOrDepIsVisible && MainConfig.instance.getBoolean("STOP_DISPLAY_ONLY_ONE_TIME_IF_THE_SAME", false)) {
                        // Scheduled, realtime and day offset must all match; for example, arrival
                        // and departure both scheduled at the same minute on the same day with no
                        // realtime data leaves both realtime values null and equal, so only the
                        // arrival row shows.
                        if (next.scheduledArrival == next.scheduledDeparture && next.realtimeArrival == next.realtimeDeparture &&
                            next.arrivalDayOffset == next.departureDayOffset
                        ) {
                            nextDepIsVisible = false
                        }
                    }

                    val nextArrView = contentView.findViewById<TextView>(R.id.textview_train_flyout_next_stop_arr).also {
                        ViewUtils.setVisible(
                            it, nextArrOrDepIsVisible,
                        )
                    }
                    var nextArrTimeView = contentView.findViewById<StopTimeView>(R.id.textview_train_flyout_next_stop_arr_time)
                    ViewUtils.setVisible(nextArrTimeView, nextArrOrDepIsVisible)
                    // Unlike the previous stop, the arrival time is set even when its row is
                    // hidden.
                    nextArrTimeView?.setStop(next, product, false)

                    contentView.findViewById<TextView>(R.id.textview_train_flyout_next_stop_dep).also {
                        ViewUtils.setVisible(
                            it, nextDepIsVisible,
                        )
                    }
                    contentView.findViewById<StopTimeView>(R.id.textview_train_flyout_next_stop_dep_time).apply {
                        ViewUtils.setVisible(this, nextDepIsVisible)
                    }?.also { nextDepTimeView ->
                        nextDepTimeView.setStop(next, product, true)
                    }
                    // The accessibility text for the next stop always uses the arrival time view's
                    // text.
                    if (nextNameView != null && nextArrView != null && nextArrTimeView != null) {
                        nextNameView.contentDescription = context.resources.getString(
                            R.string.haf_descr_map_flyout_next_stop,
                            nextNameView.text, nextArrTimeView!!.text,
                        )
                    }
                }
            }
        }
    }

    /**
     * Inner so it can reach mapViewModel and journey; it posts a dismiss event carrying the
     * journey and records a tracking event.
     */
    inner class RouteDetailsClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            postEventOnUiThread(mapViewModel.dismissEventData, journey.journey)
            Webbug.trackEvent("mapflyout-routedetails-pressed")
        }
    }

    /**
     * Nested rather than inner, so it gets the provider explicitly and reads its private
     * mapViewModel to clear the map selection flag.
     */
    class ResetRecenterCallback
    constructor(private val provider: TrainFlyoutViewProvider) : OnSuccessCallback {
        override fun onSuccess() {
            postValueOnUiThread(provider.mapViewModel.isMapSelectionData, false)
        }
    }

    /**
     * Passed to centerOnJourney and called only after its zoom request.
     */
    interface OnSuccessCallback {
        fun onSuccess()
    }

}
