/*
 * Lets the user type a location query, shows the view model's suggestions in a list, and returns
 * the chosen location as a fragment result under the callback's request key. onAttach reads the
 * configuration and result callback from the arguments and builds the adapter. onCreateView builds
 * a new view model on each call but inflates the layout only once, keeping rootView. onStart and
 * onStop bind and release a last-location request. onResume asks for a position fix for the
 * position-dependent providers and adds or removes permission items. Typed text flows through
 * SearchTextWatcher into both the view model query and the adapter query.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.result.launch
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.app.MainConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.request.CancelableTask
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.positioning.GeoFix
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationListener
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ContactPermissionUtils
import de.talnolor.utils.CurrentPositionResolver
import de.talnolor.utils.PermissionSnackbarUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.asyncDoNotUseInKotlin
import de.talnolor.utils.getLocation
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.putLocation

import java.io.Serializable

/**
 * Screen for searching and selecting locations, including the current position of the device.
 * The results are shown in a RecyclerView.
 *
 * @see RecyclerView
 */
open class LocationSearchFragment : BaseFragment() {

    /**
     * Created in onCreateView and read by onResume, onStart and onLocationSelected, so those must
     * run after the view exists.
     */
    lateinit var locationPermissionChecker: LocationPermissionChecker
    /**
     * Holds at most one resolver at a time. resolveCurrentPosition cancels the old one before
     * replacing it, onPause cancels it, and permission results are forwarded to it.
     */
    var currentPositionResolver: CurrentPositionResolver? = null
    /**
     * Registered in onAttach and launched whenever the view model emits a view event.
     */
    lateinit var permissionLauncher: PermissionLauncher<Void>

    /**
     * Taken from the arguments, or a default instance when the argument is missing or of another
     * type.
     */
    lateinit var configuration: LocationSearchConfiguration
    /**
     * A required argument. Its resultId and requestKey label every result, and stackDepth + 1 is
     * the depth popped on each finishing path.
     */
    lateinit var resultCallback: LocationResultCallback
    lateinit var adapter: LocationSearchAdapter
    lateinit var viewModel: LocationSearchViewModel
    /**
     * Kept across view recreations, so onCreateView inflates and wires the layout only on its
     * first call.
     */
    var rootView: ViewGroup? = null
    var inputField: EditText? = null
    var clearButton: ImageButton? = null
    var voiceButton: ImageButton? = null
    var progressView: View? = null
    /**
     * Read in onAttach. When true, the input layout becomes the action bar's custom view instead
     * of living inside rootView.
     */
    var inputInActionBar = false
    var inputContainer: ViewGroup? = null

    /**
     * Token returned by bind() in onStart and handed back to release() in onStart and onStop.
     */
    var locationBinding = 0
    /**
     * Stays null until onStart sets it. After that, onStart and onStop both cancel this request
     * and release the binding.
     */
    var locationRequest: LocationRequestConfig? = null
    /**
     * Kept so that CurrentLocationListener can cancel the last-location lookup once a live
     * position arrives.
     */
    var lastLocationTask: CancelableTask? = null
    var pendingRequest = false

    companion object {
        /**
         * Handles a location picked on this screen: opens a further search for locations that still
         * need resolving, otherwise returns the location to the calling screen.
         */
        @JvmStatic
        fun onLocationSelected(fragment: LocationSearchFragment, location: Location2) {
            // Four outcomes follow. A location that needs refining opens the resolve screen. A
            // current-position location without permission shows a snackbar. Every other location
            // returns a result and pops the stack.
            val needsResolving = location.isToRefine
            val type = location.type
            // A resolved location that is not the current position. For the station-finder request
            // key, an async task is started as well, and control then falls through to finishing
            // with the location below.
            if (!needsResolving && type != LocationType.CURRENT_POS) {
                if ("stationFinderLocation" == fragment.resultCallback.requestKey) {
                    asyncDoNotUseInKotlin(fragment, StationFinderLocationTask(fragment, location), StationFinderLocationCallback(fragment))
                }
            } else if (needsResolving) {
                val navigation = FragmentUtils.getNavigation(fragment)
                val callback = fragment.resultCallback
                // The callback is passed one stack level deeper, with the same result id and
                // request key, so the resolve screen reports to the same caller. No result is sent
                // from here.
                LocationResolveScreen.show(navigation, location,
                    LocationResultCallback(callback.stackDepth + 1, callback.resultId, callback.requestKey),
                    0, fragment.configuration.resolveOptions)
                return
            }
            // Only a current-position location can fail here. It returns without any result, which
            // leaves the screen open.
            if (!fragment.locationPermissionChecker.areAllPermissionsGranted() && type == LocationType.CURRENT_POS) {
                PermissionSnackbarUtils.showLocationPermissionSnackbar(fragment.rootView, fragment.requireContext())
                return
            }
            // The result is set before popping, using the same stackDepth + 1 as the other
            // finishing paths in this class.
            fragment.finishWithResult(location, false)
            FragmentUtils.getNavigation(fragment).popBackStack(fragment.resultCallback.stackDepth + 1)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // AndroidX requires result launchers to be registered before the fragment is created,
        // which is why this runs in onAttach.
        permissionLauncher = registerForActivityResult(
            PermissionRequestContract(), { onPermissionsResult(it) })

        arguments?.apply {
            val cfg = BundleUtils.getSerializable(this, "LocationSearchScreen.LocationSearchConfiguration", Serializable::class.java)
            if (cfg is LocationSearchConfiguration) {
                configuration = cfg
            }
            // Keeps a configuration set on an earlier attach. Falls back to defaults only when
            // none exists yet.
            if (!this@LocationSearchFragment::configuration.isInitialized) {
                configuration = LocationSearchConfiguration()
            }
            val cb = BundleUtils.getSerializable(this, "LocationSearch.LocationResult", Serializable::class.java)
            // Throws IllegalArgumentException if the callback argument is missing or is not a
            // LocationResultCallback.
            require(cb is LocationResultCallback) { "locationsearch did not receive a callback" }
            resultCallback = cb
        }
        // The adapter is built only on the first attach, so its items survive a detach and
        // reattach.
        if (!this::adapter.isInitialized) {
            adapter = LocationSearchAdapter(context, configuration)
            adapter.currentPositionCallback = ResolveCurrentPositionCallback()
        }
        inputInActionBar = AppSettings.instance.getBoolean("ENABLE_INPUT_IN_ACTIONBAR", true)
        // The map overlay listener is registered only when the configuration enables it.
        // checkNotNull throws IllegalStateException if no event queue repository exists.
        runWhenAttached {
            if (configuration.useLocationOverlay()) {
                val mapEventQueue = checkNotNull(MapViewFactory.getMapEventQueueRepository())
                MapEventHandlerModule(mapEventQueue).setMapEventListener(context, viewLifecycleOwner, MapEventListenerImpl())
            }
        }

        /*
         * Return the result to the calling screen
         */
        parentFragmentManager.setFragmentResultListener(
            "LocationSearchScreen.locationCameraInput", this
        ) { requestKey, result ->
            if (requestKey == "LocationSearchScreen.locationCameraInput") {
                // A camera-input result without a location is ignored. With a location, the screen
                // finishes exactly as a normal selection does.
                val location = result.getLocation(MainConfig.RC_BUNDLE_DATA_LOCATION)
                if (location != null) {
                    finishWithResult(location, false)
                    FragmentUtils.getNavigation(this)
                        .popBackStack(resultCallback.stackDepth + 1)
                }
            }
        }
    }

    final override fun onPermissionsResult(map: Map<String, Boolean>) {
        // An empty map also counts as granted, because all() over no values is true. The resolver
        // is told about the change in every case.
        if (map.values.all { granted -> granted }) {
            requestCurrentLocation()
        }
        currentPositionResolver?.onPermissionStateChange(map)
    }

    /**
     * Sets the state of the inputfield to active or inactive.
     * If the inputfield is located in the Actionbar - it toggles its visibility.
     *
     * @param active - :boolean state
     */
    fun setActionBarState(active: Boolean) {
        (requireActivity() as BaseActivity).toolbarDelegate?.run {
            // A view can have only one parent. The container is detached from any current parent
            // before it becomes the custom view, and this happens only when it is not already set.
            if (customView != inputContainer) {
                if (inputContainer?.parent != null) {
                    val group = inputContainer?.parent as ViewGroup
                    group.removeView(inputContainer)
                }
                setCustomView(inputContainer, ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // Active shows the input and hides the title, and inactive does the reverse. Without a
            // toolbar delegate, nothing happens.
            setDisplayShowCustomEnabled(active)
            setDisplayShowTitleEnabled(!active)
        } ?: return
    }

    /**
     * Requests a position fix that is passed to the position-dependent search sources.
     */
    fun requestCurrentLocation() {
        // The whole request is skipped when the setting is off. The default is on.
        if (!AppSettings.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true)) {
            return
        }
        val locationService = LocationServiceFactory.getLocationService(requireContext())
        // The fix goes to LocationUpdateListener, which updates the providers' positions. The
        // timeout is set to 10000.
        val request = LocationRequestConfig(LocationUpdateListener())
        request.timeout = 10000L
        locationService.requestLocation(request)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View {
        locationPermissionChecker = LocationPermissionChecker(requireContext())

        val application = context
        // The view model works online unless the app preferences are in offline mode.
        val isOnline = AppPreferences.getInstance().isOfflineMode.not()
        // Settings are reloaded on every view creation, before any of them are read below.
        AppSettings.instance.reload()

        // Search is disabled for contact searches and for from-selection configurations. Example:
        // isContactSearch true gives enableSearch false.
        val enableSearch = configuration.let {
            !(it.isContactSearch || it.isFromSelection)
        }

        // A new view model is made on each onCreateView. Its observers are tied to the new
        // viewLifecycleOwner, so the earlier ones end with the old view.
        viewModel = LocationSearchViewModel(application,
            isOnline,
            enableSearch,
            configuration.allowCurrentPosition,
            configuration.allowMapSelection,
            configuration.showFavorites)

        // The adapter must already exist at this point, which onAttach guarantees.
        viewModel.suggestions.observe(viewLifecycleOwner,
            Observer { adapter.setSearchResults(it) })
        viewModel.inputText.observe(viewLifecycleOwner,
            Observer { adapter.setRequestInput(it) })
        viewModel.isLoading.observe(viewLifecycleOwner,
            Observer { isSearching: Boolean? ->
                progressView?.visibility = if (isSearching == true) View.VISIBLE else View.GONE
            })
        /*
         * Launch the permission request when the view model asks for it.
         */
        viewModel.viewEvents.observeEvent(viewLifecycleOwner, observer = Observer {
            permissionLauncher.launch()
        })

        // On the first call, inputField is still null, so the query is "". On a recreated view,
        // the earlier text is used unless it equals the initial text. Example: initial "Berlin"
        // with typed "Berlin Hbf" gives "Berlin Hbf"; an unchanged "Berlin" gives "".
        viewModel.setQuery(
            inputField?.text?.toString()?.takeIf { it != configuration.initialText } ?: ""
        )

        /*
         * The layout is only built once. If it already exists and still has a parent,
         * it is detached from that parent before it is returned again.
         */
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.haf_screen_location_search, container, false) as ViewGroup
            val list = rootView!!.findViewById<RecyclerView>(R.id.list_location_results)
            // setHasFixedSize tells RecyclerView that adapter changes will not change the list's
            // own size, which skips a layout pass.
            list.setHasFixedSize(true)
            list.adapter = adapter
            // Touching the list hides the keyboard.
            list.setOnTouchListener(HideKeyboardOnTouchListener())
            progressView = rootView!!.findViewById(R.id.progress_location_loading)

            /* If the input-field is not located in the ActionBar
                 * it will initiate the layout and its components, else it creates it on runtime.
                 */
            var inputLayout: ViewGroup
            // With on-screen input, the stub in rootView is inflated in place. With action bar
            // input, a detached layout is inflated and kept in inputContainer for
            // setActionBarState.
            if (!inputInActionBar) {
                val stub = rootView!!.findViewById<View>(R.id.stub_location_input)
                if (stub is ViewStub) {
                    stub.layoutResource = R.layout.haf_screen_location_search_input
                    stub.inflate()
                }
                inputLayout = rootView!!
            } else {
                inputLayout =
                    inflater.inflate(R.layout.haf_screen_location_search_input, null) as ViewGroup
                inputContainer = inputLayout
            }
            // In the action bar case, the progress view may exist only inside the input layout, so
            // that layout is searched as a fallback.
            if (progressView == null) {
                progressView =
                    inputLayout.findViewById(R.id.progress_location_loading)
            }

            /* Find the ViewStub and replace it with the new designated layout.
                */
            val stubInput = inputLayout.findViewById<ViewStub>(R.id.stub_location_edittext)
            // The edit text layout depends on where the input lives. Either way, the same stub id
            // is replaced.
            val stubLayout: Int = if (inputInActionBar) {
                R.layout.haf_screen_location_search_edittext_appbar
            } else {
                R.layout.haf_screen_location_search_edittext_onscreen
            }
            stubInput.layoutResource = stubLayout
            stubInput.inflate()

            inputField = inputLayout.findViewById(R.id.input_location_name)
            if (configuration.initialText != null) {
                inputField!!.setText(configuration.initialText)
                // The initial text is fully selected, so the first keystroke replaces it.
                inputField!!.setSelection(0, configuration.initialText!!.length)
            }
            if (configuration.hint != null) {
                inputField!!.hint = configuration.hint
            }
            // The watchers are attached after the initial text is set, so that text does not
            // trigger setQuery or a button update.
            inputField!!.addTextChangedListener(SearchTextWatcher())
            inputField!!.addTextChangedListener(InputVisibilityWatcher())
            inputField!!.setOnEditorActionListener(SearchEditorActionListener())
            // imeSearchAction chooses the Go key. It is also the only case in which
            // SearchEditorActionListener returns a result.
            inputField?.imeOptions =
                if (configuration.imeSearchAction) EditorInfo.IME_ACTION_GO else EditorInfo.IME_ACTION_SEARCH

            /* Find clearButton and clear the input if the button is pressed.
                     */
            clearButton = inputLayout.findViewById(R.id.button_location_clear)
            clearButton?.setOnClickListener(ClearInputClickListener())

            // Bind voice recognition button and trigger voice recognition if the event was triggered
            voiceButton = inputLayout.findViewById(R.id.button_location_voice)
            voiceButton?.setOnClickListener(VoiceInputClickListener(this))
        }
        /*
         * If the rootView is already initialized and, still has a parent / previous instance was not
         * totally disposed we remove it.
         */ else if (rootView!!.parent != null) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }

        // Only one of the two items is used. Target-set takes priority and gets a click listener,
        // while start-set gets none. The item is added only if the list does not already contain
        // an equal item.
        if (configuration.showStartSet) {
            var item: AdapterItem
            if (configuration.showTargetSet) {
                item = ItemFactory.create(ItemType.LOCATION_TARGET_SET)
                item.clickListener = TargetItemClickListener(this)
            } else {
                item = ItemFactory.create(ItemType.LOCATION_START_SET)
            }
            if (!adapter.items.contains(item)) {
                adapter.items.add(item)
            }
            adapter.updateItems()
            adapter.notifyDataSetChanged()
        }
        return rootView!!
    }

    /**
     * Leaving the screen hides the keyboard and stops any running current-position resolution.
     */
    final override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboard(requireContext(), rootView)
        currentPositionResolver?.cancel()
    }

    /**
     * Requests the current position of the device and updates the contact permission view.
     */
    final override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "locationsearch-main")
        // Blank or whitespace-only input resets the query to "" in both the view model and the
        // adapter. Example: "  " is treated as empty.
        if (inputField!!.text.toString().trim().length == 0) {
            viewModel.setQuery("")
            adapter.query = ""
        }

        // Runs on every resume, so the providers' positions are refreshed each time the screen
        // returns.
        requestCurrentLocation()
        val preferenceStore = PreferenceStore.getMap("locationsearchscreenstore")
        // The marker is stored before permissions are checked. The prompt is therefore considered
        // only once per store, even if the permissions were already granted then.
        if (preferenceStore.containsKey("shownpermissiondialog") == false) {
            if (AppSettings.instance.getBoolean("LOCATION_SEARCH_WITH_POSITION", true)) {
                preferenceStore.put("shownpermissiondialog", "1")
                if (locationPermissionChecker.areAllPermissionsGranted() == false) {
                    val permissionRequester = PermissionRequester(
                        permissionsRequest,
                        locationPermissionChecker,
                        PermissionRationaleProvider(context),
                        PermissionResultHandler()
                    )
                    permissionRequester.show(viewLifecycleOwner)
                }
            }
        }

        // add, or remove, the permissionview for all conditions
        if (ContactPermissionUtils.needsContactPermission(requireContext()) && configuration.isContactSearch && viewModel != null && viewModel.permissionStates.containsKey(SearchSources.PermissionType.CONTACTS)) {
            // need permission, but not granted yet, so add/show permission view
            if (ContactPermissionUtils.shouldShowContactPermissionView()) {
                val contactPermissionItem = ItemFactory.create(ItemType.CONTACT_PERMISSION)
                contactPermissionItem.clickListener = ContactPermissionRequestListener(this)
                contactPermissionItem.dismissListener = ContactPermissionDismissListener()
                if (!adapter.items.contains(contactPermissionItem)) {
                    adapter.items.add(contactPermissionItem)
                }
                adapter.updateItems()
                adapter.notifyDataSetChanged()
                return
            }
        }

        // no permission needed, remove permissionview from adapter
        val items = adapter.items
        // The loop goes backwards so that removeAt does not shift entries that are still to be
        // checked. Example: in [A, P, P], a forward loop would skip the second P.
        for (i in items.indices.reversed()) {
            if ((items[i] as AdapterItem).type == ItemType.CONTACT_PERMISSION) {
                items.removeAt(i)
            }
        }
        adapter.updateItems()
        adapter.notifyDataSetChanged()
    }

    final override fun onStart() {
        super.onStart()

        /* Set the ActionBar layout and focus the input
           * only if the input is located in the ActionBar.
           */if (inputInActionBar) {
            // Posted to the view's queue, so the custom view is set and focused after the current
            // pass, once the view is attached.
            rootView!!.post {
                setActionBarState(true)
                inputField?.requestFocus()
            }
        }
        updateButtonsVisibility()
        // The keyboard is shown only for an enabled input field.
        if (inputField!!.isEnabled) {
            AppUtils.showKeyboard(inputField)
        }

        /*
         * Start a new LocationService task to get the last known location of the device.
         */if (AppSettings.instance.getBoolean("LOCATION_DIRECTION_SHOW", false) &&
                locationPermissionChecker.isCoarseLocationGranted) {
            // The request set up by an earlier onStart is cancelled and its binding released
            // before binding again.
            if (locationRequest != null) {
                val service = LocationServiceFactory.getLocationService(requireContext())
                service.cancelRequest(locationRequest)
                service.release(locationBinding)
            }
            val locationService = LocationServiceFactory.getLocationService(requireContext())

            locationBinding = locationService.bind()
            locationRequest = LocationRequestConfig(CurrentLocationListener()).also {
                it.maxLocationAge = 30000
            }
            // Stored so that CurrentLocationListener can cancel this lookup when a live position
            // arrives first.
            lastLocationTask = locationService.getLastLocation(LastLocationCallback(this, locationService))
        }
    }

    final override fun onStop() {
        super.onStop()
        // Stopping restores the action bar title and releases the location binding that onStart
        // set up.
        if (inputInActionBar) {
            setActionBarState(false)
        }
        if (locationRequest != null) {
            val service = LocationServiceFactory.getLocationService(requireContext())
            service.cancelRequest(locationRequest)
            service.release(locationBinding)
        }
    }

    /**
     * Passes the result to the calling screen.
     *
     * @param userEvent the selected location, or null if there is none
     * @param canceled  whether the search was canceled
     */
    fun finishWithResult(userEvent: Location2?, canceled: Boolean) {
        // A location is put in only when one exists. The id and the canceled flag are always
        // included, and the bundle goes to the caller through the parent fragment manager.
        val result = Bundle()
        result.putSerializable("LocationSearch.ResultId", resultCallback.resultId)
        result.putBoolean("LocationSearch.Canceled", canceled)
        userEvent?.let {
            result.putLocation("LocationSearch.ResultLocation", it)
        }
        parentFragmentManager.setFragmentResult(resultCallback.requestKey, result)
    }

    /**
     * Adjusts the visibility of the input-clear or voice button, depending on the length of the input.
     */
    fun updateButtonsVisibility() {
        // show voice-button when there is no input and voice-recognition is available.
        inputField?.let {
            // The voice button is shown only when the setting is on, voice input is available, and
            // the field is empty.
            ViewUtils.setVisible(voiceButton,
                    AppSettings.instance.getBoolean("ENABLE_SPEECH_SEARCH", true)
                            && AppUtils.isVoiceInputAvailable(it.context)
                            && it.text.isEmpty()
            )
        }
        // IF the voice-button is visible, set the visibility of the clear-button to "GONE"
        clearButton?.run {
            // At most one of the two buttons shows. A visible voice button hides the clear button.
            // Otherwise the clear button is visible but enabled only for non-empty text. Example:
            // empty input without voice shows a disabled clear button.
            voiceButton?.let {
                if (it.visibility == View.VISIBLE) {
                    visibility = View.GONE
                    return
                }
            }
            visibility = View.VISIBLE
            isEnabled = inputField!!.text.isNotEmpty()
        } ?: return
    }

    inner class ResolveCurrentPositionCallback {
        val fragment: LocationSearchFragment get() = this@LocationSearchFragment

        /**
         * Resolves the current position of the device.
         */
        fun resolveCurrentPosition(command: Int) {
            // Without coarse location permission, a snackbar is shown and no resolver starts.
            if (!locationPermissionChecker.isCoarseLocationGranted) {
                PermissionSnackbarUtils.showLocationPermissionSnackbar(rootView, requireContext())
                return
            }
            currentPositionResolver?.cancel()
            // The command is passed on to ResolvedPositionCallback. The resolver shows an error
            // dialog but no wait dialog, and runs on a new thread.
            currentPositionResolver = CurrentPositionResolver(
                    requireActivity(),
                    permissionsRequest,
                    null,
                    ResolvedPositionCallback(this, command),
                    0)
                    .setShowErrorDialog(true)
                    .setShowWaitDialog(false).also {
                        it.startOnNewThread()
                    }
        }
    }

    inner class HideKeyboardOnTouchListener : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            AppUtils.hideKeyboard(requireContext(), rootView)
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // clicks.
            return false
        }
    }

    inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val searchTerm = s.toString()

            // The view model and the adapter both get every change, so the suggestions and the
            // adapter's query stay in step.
            viewModel.setQuery(searchTerm)
            adapter.query = searchTerm
        }

        override fun afterTextChanged(s: Editable) {}
    }

    inner class InputVisibilityWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Kept apart from SearchTextWatcher so that the button state follows every text
            // change, including clearing.
            updateButtonsVisibility()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    inner class SearchEditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            // The keyboard is always hidden and the action is always consumed. A result is
            // returned only with imeSearchAction, for a soft-key action (null event) or Enter.
            AppUtils.hideKeyboard(requireContext(), rootView)
            if (configuration.imeSearchAction) {
                if (keyEvent == null || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val input = inputField!!.text.toString()
                    // Free text becomes an UNKNOWN location marked as needing refinement. Empty
                    // input finishes with no location, and canceled is still false.
                    var loc = if (input.isNotEmpty()) Location2(input, LocationType.UNKNOWN).copy(isToRefine = true) else null
                    finishWithResult(loc, false)
                    FragmentUtils.getNavigation(this@LocationSearchFragment)
                            .popBackStack(resultCallback.stackDepth + 1)
                }
            }
            return true
        }
    }

    inner class ClearInputClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Setting "" fires both watchers, which reset the query and update the buttons.
            inputField!!.setText("")
        }
    }

    /**
     * Passes found positions to the adapter.
     */
    inner class CurrentLocationListener : LocationListener {
        override fun onLocationFound(positioning: GeoPositioning) {
            // cancel the pending last location lookup once a position is found
            lastLocationTask?.cancel()
            val point = positioning.point
            // The point is handed to the adapter on the UI thread, because location callbacks may
            // arrive on another thread.
            AppUtils.runOnUiThread(AddLocationRunnable(adapter, point))
        }

        /**
         * Errors and timeouts are ignored, which leaves the adapter unchanged.
         */
        override fun onError(error: LocationListener.Error) = Unit

        override fun onTimeout() = Unit
    }

    inner class LocationUpdateListener : LocationListener {
        override fun onLocationFound(positioning: GeoPositioning) {
            val viewModel = viewModel
            val fix = positioning as GeoFix
            // Each provider of the tracked permission states is checked, and disabled providers
            // are skipped.
            for (source in viewModel.permissionStates.values) {
                val provider = source.provider
                if (provider.isDisabled) {
                    continue
                }
                // only reload a provider whose position changed and that was not already loading
                val changed = synchronized(provider) {
                    if (fix == provider.position) {
                        false
                    } else {
                        val loading = provider.isLoading()
                        provider.position = fix
                        !loading
                    }
                }
                if (changed) {
                    provider.reload()
                }
            }
        }

        override fun onError(error: LocationListener.Error) = Unit

        override fun onTimeout() = Unit
    }

}
