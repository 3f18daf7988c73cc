/*
 * Shows a list of connections for a request, with start, target and date-time labels, earlier and
 * later buttons, an error text and pull-to-refresh, all driven by KidsAppOverviewViewModel.
 * onViewCreated binds each view to the view model. LiveData is bound through observers. Flows are
 * collected in coroutines that run only while the view lifecycle is at least STARTED. Each
 * connection result replaces the adapter's list and is applied as a full refresh or a computed
 * diff. When loading turns false, the server-side client info is checked, and onResume registers
 * tooltips when the date-time button exists.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.talnolor.android.R
import de.talnolor.tooltip.Tooltip
import de.talnolor.utils.ClientInfoUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import java.util.Collections
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class KidsAppOverviewScreen : BindingFragment() {
    init {
        setTitle(R.string.haf_title_conn_overview)
        showsTitle = true
    }

    /**
     * The viewModels delegate scopes the model to this fragment, so its request and results
     * outlive view recreation and configuration changes.
     */
    val viewModel by viewModels<KidsAppOverviewViewModel>()

    /**
     * Created lazily on first access and held by the fragment rather than the view, so its list
     * survives view recreation and later results are diffed against it.
     */
    private val adapter by lazy { ConnectionAdapterFactory(this).create() }

    /**
     * Kept as a field so onResume can anchor a tooltip to it; stays null if the layout lacks the
     * button.
     */
    private var dateTimeButton: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.haf_screen_kids_app_overview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize swipe refresh
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefresh)
        // The same loading LiveData also toggles the date-time button and triggers the client-info
        // check below.
        viewModel.loading.observe(viewLifecycleOwner, SwipeRefreshRefreshingSetter(swipeRefresh))

        // get important views
        val listView = requireView().findViewById<RecyclerView>(R.id.list_connection)
        listView.adapter = adapter

        this.dateTimeButton = view.findViewById<Button>(R.id.button_datetime)
        // Local copy of the mutable property, so the null check below smart-casts it to a non-null
        // Button.
        val dateTimeButton = this.dateTimeButton
        val earlierButton = view.findViewById<Button>(R.id.button_earlier)
        val laterButton = view.findViewById<Button>(R.id.button_later)
        val errorTextView = view.findViewById<TextView>(R.id.text_connection_error)

        // connect date time button to viewmodel
        val requestLiveData = viewModel.request
        if (dateTimeButton != null) {
            val textMapper = DateTimeTextMapper(ContextHolder(requireContext()))
            dateTimeButton.setOnClickListener(DateTimePickerClickListener(this))
            bindText(dateTimeButton, requestLiveData.map(textMapper))

            bindEnabled(dateTimeButton, viewModel.loading.map(EnabledMapper()))
        }

        // Converted once so both buttons observe the same LiveData instances.
        val buttonsEnabledLiveData = viewModel.buttonsEnabled.asLiveData()
        val buttonsVisibleLiveData = viewModel.buttonsVisible.asLiveData()

        // connect earlier/later buttons to viewmodel
        if (earlierButton != null) {
            earlierButton.setOnClickListener(EarlierClickListener(this))
            bindEnabled(earlierButton, buttonsEnabledLiveData)
            bindVisibleOrGone(earlierButton, buttonsVisibleLiveData)
        }

        if (laterButton != null) {
            laterButton.setOnClickListener(LaterClickListener(this))
            bindEnabled(laterButton, buttonsEnabledLiveData)
            bindVisibleOrGone(laterButton, buttonsVisibleLiveData)
        }

        // initialize start/target
        bindText(view.findViewById<TextView>(R.id.text_start), requestLiveData.map(StartTextMapper()))
        bindText(view.findViewById<TextView>(R.id.text_target), requestLiveData.map(TargetTextMapper()))

        val connectionResult = viewModel.connectionResult
        val resultOwner = viewLifecycleOwner
        resultOwner.lifecycleScope.launch {
            resultOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection when the view stops and restarts it on
                // the next start.
                connectionResult.collectLatest { result ->
                    val oldConnections = adapter.connections
                    // A result without a connection clears the list instead of leaving stale
                    // entries.
                    adapter.connections = result.connection?.connections ?: Collections.emptyList()

                    // With no previous list there is nothing to diff against, so everything is
                    // rebound.
                    if (oldConnections == null) {
                        adapter.notifyDataSetChanged()
                    } else {
                        // Runs on the main thread in lifecycleScope, comparing the previous list
                        // with the new one item by item.
                        val diff = DiffUtil.calculateDiff(
                            ConnectionListAdapter2.ConnectionDiffCallback(
                                oldConnections,
                                adapter.connections
                            )
                        )
                        // Sends only the computed inserts, removals, moves and changes to the
                        // adapter, so unchanged rows keep their views.
                        diff.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                    }
                }
            }
        }

        val errorMessage = viewModel.errorMessage
        val errorOwner = viewLifecycleOwner
        errorOwner.lifecycleScope.launch {
            errorOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                errorMessage.collectLatest { errorText ->
                    if (errorText != null) {
                        UiUtils.showToast(requireContext(), errorText)
                    }
                    // Called for null as well, so the error view is updated on every emission, not
                    // only when an error arrives.
                    ViewUtils.setTextAndVisibility(errorTextView, errorText)
                }
            }
        }

        // Each time loading stops, a new evaluation starts, in the fragment's scope
        // rather than the view's, so it is not cancelled when the view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner) {
            // Only an explicit false starts the check; true and null are ignored.
            if (it == false) {
                lifecycleScope.launch {
                    ClientInfoUtils.evaluateServersideClientInfo(requireActivity(), ServersideClientInfo.VersionState.DENIED)
                }
            }
        }
    }

    override fun onResume() {
        // Tooltips are added only when both the builder and the date-time button are present; the
        // second one targets that button.
        tooltipBuilder?.let {
            dateTimeButton?.let { button ->
                it.addTooltip(
                    getString(R.string.haf_tooltip_overview_screen_key),
                    Tooltip.Type.SCREEN,
                    null,
                    0,
                    null,
                    0,
                    null
                )
                it.addTooltip(
                    getString(R.string.haf_tooltip_overview_timepicker_key),
                    Tooltip.Type.TARGETED,
                    button,
                    0,
                    null,
                    1,
                    null
                )
            }
        }

        // Runs after the tooltips are registered.
        super.onResume()
    }

    /** Checks the server's client info once the overview has stopped loading (ActionHandler's kind 1). */
    class UpdateTask(private val completion: Any?, private val screen: KidsAppOverviewScreen) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        /**
         * Performs the same client-info check as the loading observer; requireActivity throws if
         * the screen is not attached to an activity.
         */
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            ClientInfoUtils.evaluateServersideClientInfo(screen.requireActivity(), ServersideClientInfo.VersionState.DENIED)
        }
    }
}
