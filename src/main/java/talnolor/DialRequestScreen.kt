/*
 * Shows a circle of destination candidates inside a drag-and-drop container and turns a pick into
 * a connection request through the view model. onViewCreated wires the circle's adapter and layout
 * listeners, then observes the view model's items, progress and state LiveData for as long as the
 * view lives. Validation results arrive through RequestValidatorCallback, which waits until the
 * fragment is started. A failed validation either opens a location search or shows a toast. A
 * completed one runs the request, evaluates the client info and navigates to the overview. Both
 * paths end by hiding the waiting overlay.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import de.talnolor.android.R
import de.talnolor.app.menu.actions.ShowEmergencyMenuAction
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Location2
import de.talnolor.tooltip.Tooltip
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.view.CircularLayout
import de.talnolor.utils.ClientInfoUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

class DialRequestScreen : BaseFragment() {

    private val viewModel: DialRequestViewModel by viewModels()

    internal lateinit var dragAndDropLayout: DragAndDropLayout
    /**
     * Not assigned in this class; while it is null, permission results in onPermissionsResult are
     * dropped.
     */
    var requestValidator: LocationState2? = null

    private var requestStarted = false
    val requestValidatorCallback = RequestValidatorCallback()
    /**
     * hideWaitingOverlay calls hide on this only when it is set; the overlay view is hidden either
     * way.
     */
    var waitingOverlayController: WaitingOverlayController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        title = requireContext().getString(R.string.haf_title_dial_request)
        setHasOptionsMenu(true)
        addSimpleMenuAction(R.string.haf_action_dial_edit_favorites, R.drawable.haf_ic_edit_push, 0, EditFavoritesAction(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.haf_screen_dial_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dragAndDropLayout = ViewUtils.hafRequireViewById(view, R.id.kidsapp_drag_and_drop_container)
        val selectionCircle: CircularLayout = ViewUtils.hafRequireViewById(view, R.id.kidsapp_selection_circle)

        // listen for layout changes of the selection circle while the view lifecycle is alive
        val lifecycleOwner = viewLifecycleOwner
        // Registering observers on an already destroyed lifecycle would leave the layout listener
        // attached with nothing to remove it.
        if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val layoutListener = AvatarLayoutListener(selectionCircle, dragAndDropLayout)
            lifecycleOwner.lifecycle.addObserver(CircularLayoutObserver(selectionCircle, layoutListener))
            selectionCircle.addOnLayoutChangeListener(layoutListener)
        }

        // The item count falls back to 5 when the config has no value.
        val numberOfItems = AppConfig2.instance.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5)
        val adapter = CircularAdapter(numberOfItems, context)
        if (AppConfig2.instance.getBoolean("KIDSAPP_ENABLE_CLICKSEARCH", true)) {
            adapter.clickSearchListener = ClickSearchListener()
        }

        dragAndDropLayout.setDragAndDropEventListener(DragAndDropListener(this))

        
        selectionCircle.apply {
            setFixedChildCount(adapter.childCount)
            // Centers the first slot on the top of the circle: with 5 children, 360 / 5 / 2 = 36,
            // plus 270 gives 306 degrees.
            setStartAngle(360f / adapter.childCount / 2 + 270)
            setAdapter(adapter)
        }

        viewModel.apply {
            // Each observer is bound to viewLifecycleOwner, so it stops receiving updates when the
            // view is destroyed, even though the fragment may live on.
            itemsLiveData.observe(viewLifecycleOwner, FunctionObserver(AdapterUpdater(adapter)))
            inProgressLiveData.observe(viewLifecycleOwner, FunctionObserver(PendingRequestObserver(this@DialRequestScreen)))
            stateLiveData.observe(viewLifecycleOwner, FunctionObserver(RequestStateObserver(this@DialRequestScreen)))
        }
    }

    override fun onPermissionsResult(result: Map<String, Boolean>) {
        requestValidator?.positionResolver?.onPermissionStateChange(result)
    }

    override fun onResume() {
        super.onResume()

        // Show tooltip for emergency action button
        tooltipBuilder?.let {
            val emergencyMenuAction = ShowEmergencyMenuAction(EmergencyMenuListener(this))
            // The targeted tooltip is shown only if the action can appear in the bar and no
            // tooltip with that key is listed yet. The check compares against false, so a null
            // tooltips list also skips it.
            emergencyMenuAction.tooltipKey?.let { tooltipKey ->
                if (emergencyMenuAction.showAsActionIfRoom && tooltipBuilder?.tooltips?.any { tooltipKey == it.key } == false) {
                    tooltipBuilder?.show(tooltipKey, Tooltip.Type.TARGETED, null, emergencyMenuAction.itemId, null, 0, null)
                }
            }

            val dialTooltipKey = getString(R.string.haf_tooltip_dial_screen_key)
            // This screen tooltip is requested on every resume and dismissed by the same key in
            // startConnectionSearch.
            it.show(dialTooltipKey, Tooltip.Type.SCREEN, null, 0, null, 1, null)
        }
    }

    private suspend fun ensureClientInfo() {
        // The denied version state is evaluated before the selection is reset, so the reset and
        // the navigation below always follow that check.
        ClientInfoUtils.evaluateServersideClientInfo(requireActivity(), ServersideClientInfo.VersionState.DENIED)

        // reset the selection and go back to the overview
        viewModel.reset()

        val navigation = FragmentUtils.provideTalnolorViewNavigation(this)
        navigation.showView(KidsAppOverviewScreen(), null, 7)
    }

    private fun showValidationError(e: Throwable) {
        // Any other throwable, such as a failure from NetworkMapSource.fetch, produces no message
        // here.
        if (e is ValidationInterruptedException) {
            val reason = e.reason
            val request = e.request
            val location = e.location
            when (reason) {
                ValidationReason.MISSING_FROM_LOCATION -> showLocationSearch(request, true)
                ValidationReason.MISSING_TARGET_LOCATION -> showLocationSearch(request, false)
                ValidationReason.LOCATION_NOT_RECOGNIZED -> {
                    // If the unrecognized location is the target, the target search opens; any
                    // other location, null included, opens the origin search.
                    val isTarget = location == request.targetLocation
                    showLocationSearch(request, !isTarget)
                }

                else -> {
                    UiUtils.showToast(activity, ErrorMessageFormatter.formatErrorForOutput(requireContext(), reason, location))
                    dragAndDropLayout.revertToOrigin()
                }
            }
        }
    }

    private suspend fun hideWaitingOverlay() {
        // The view is null once the fragment's view is gone; in that case only the controller is
        // told to hide.
        val overlayLayout = view?.findViewById<View>(R.id.kids_overlay_waiting)
        waitingOverlayController?.hide()
        if (overlayLayout != null) {
            ViewUtils.setVisible(overlayLayout, false)
        }
    }

    private fun startConnectionSearch(from: Location2, destination: Location2) {
        tooltipBuilder?.dismiss(getString(R.string.haf_tooltip_dial_screen_key))
        // Set once a search starts and never reset within this class.
        requestStarted = true
        viewModel.startConnectionRequest(from, destination)
    }

    fun showLocationSearch(request: TalnolorRequestParams, isStart: Boolean) {
        // Each side gets its own result key. The listener is registered before the search opens,
        // so the selected location comes back to this fragment.
        val resultId = if (isStart) "connectionStartLocationSelection" else "connectionTargetLocationSelection"
        FragmentResultBridge.listen(this, resultId, LocationResultListener(request, this))
        if (isStart) {
            ConnectionNavigator.openOriginSearch(requireContext(), FragmentUtils.provideTalnolorViewNavigation(this), request, false, resultId)
        } else {
            ConnectionNavigator.openTargetSearch(requireContext(), FragmentUtils.provideTalnolorViewNavigation(this), request, false, resultId)
        }
    }

    /**
     * Adapts a plain (T) -> Unit function to a LiveData Observer; AdapterUpdater and the other
     * handlers are passed in as such functions.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : androidx.lifecycle.Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }

    inner class ClickSearchListener : CircularAdapter.Listener {
        override fun onCandidateSelected(candidate: SmartLocation?) {
            val position = candidate?.location
            // A null candidate, or one without a location, starts nothing. A valid one is searched
            // from the device's current position.
            if (candidate != null && position != null) {
                startConnectionSearch(LocationUtils.createCurrentPosition(requireContext()), position)
            }
        }

        override fun onSearchCancelled() = Unit
    }

    inner class RequestValidatorCallback : LocationState2.Listener {

        override fun onValidationInterrupted(request: RequestParams, reason: ValidationReason, location: Location2?) {
            lifecycleScope.launch {
                // Suspends until the lifecycle is at least STARTED, so navigation and view changes
                // never run while the fragment is stopped.
                lifecycle.withStarted { }
                // Only TalnolorRequestParams can be passed to the location search, so any other
                // RequestParams fails here with a ClassCastException.
                request as TalnolorRequestParams
                showValidationError(ValidationInterruptedException(reason, request, location))
                hideWaitingOverlay()
            }
        }

        override fun onValidationComplete(request: RequestParams) {
            lifecycleScope.launch {
                lifecycle.withStarted { }
                // fetch reports failure through a Result, so an error here is routed to
                // showValidationError instead of being thrown.
                val result = NetworkMapSource.fetch(requireContext())
                val error = result.exceptionOrNull()
                if (error != null) {
                    showValidationError(error)
                    hideWaitingOverlay()
                    return@launch
                }

                // join waits for the request job to finish before the client info is checked and
                // the screen navigates away.
                viewModel.startRequest(request).join()
                ensureClientInfo()
                // The overlay is hidden last, after the navigation to the overview has been
                // issued.
                hideWaitingOverlay()
            }
        }
    }

}
