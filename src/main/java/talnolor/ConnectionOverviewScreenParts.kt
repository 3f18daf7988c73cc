/*
 * Supplies the connection overview screen's activity-scoped view model, built from the group
 * configurations in the screen's arguments, along with the small callbacks the screen attaches to
 * its views and to the view model's values. Observers push view-model values into views. Click and
 * swipe handlers call back into the view model, or navigate to details and links.
 * `SummaryHeaderObserver` writes `screen.requestParams`, and `ConnectionClickHandler` reads it
 * when it builds the details arguments. The group tabs and the group list use two separate
 * adapters over the same view model, and a shared selection listener opens and closes the list.
 */
package talnolor

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupConfigurations
import de.talnolor.notification.service.PushNotificationReceiver
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.putRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The overview's view model is the activity's, shared with the details and the filter. */
class ConnectionViewModelOwnerProducer(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    /**
     * Because the activity is the store owner, the model survives each overview fragment and lasts
     * until the activity is finished.
     */
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}

/** The activity's overview view model; one that no overview made yet (a link, the push center) has no group configurations. */
fun FragmentActivity.connectionOverviewViewModel(): ConnectionOverviewViewModel =
    ViewModelProvider(this, viewModelFactory { initializer { ConnectionOverviewViewModel(application, null) } })[ConnectionOverviewViewModel::class.java]

/** Builds the view model with the group configurations passed in the screen's arguments. */
class ConnectionViewModelFactoryProducer(private val flags: Int, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * The factory runs only when the owner holds no `ConnectionOverviewViewModel` yet. Otherwise
     * the existing instance is returned with the configurations it was first built with, and these
     * arguments are ignored.
     */
    override fun invoke(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // The parcel is read from the copy that `copyArgs` fills, not from the arguments
            // themselves, so the key must survive that copy.
            val args = Bundle().also { ConnectionOverviewViewModel.copyArgs(fragment.requireArguments(), it) }
            val parcel = BundleCompat.getParcelable(args, "de.talnolor.planner.overview.group_configuration", JsonParcel::class.java)
            // A missing parcel or a payload of another kind yields null configurations. A
            // `FromSerializableX` payload holding data of another type throws `ClassCastException`
            // instead.
            val configurations = (parcel?.content as? JsonParcel.Payload.FromSerializableX<*>)?.data as ConnectionGroupConfigurations?
            ConnectionOverviewViewModel(fragment.requireActivity().application, configurations)
        }
    }
}

class ConnectionViewModelInitializer(
    private val fragment: Fragment,
    private val owner: () -> ViewModelStoreOwner,
    private val factory: () -> ViewModelProvider.Factory,
) : () -> ConnectionOverviewViewModel {
    /**
     * Owner and factory are resolved on each call, but the provider keys by class, so repeated
     * calls return the same instance.
     */
    override fun invoke() = ViewModelProvider(owner(), factory())[ConnectionOverviewViewModel::class.java]
}

/** The request parameters the screen was opened with. */
class RequestParamsArgumentReader(private val fragment: Fragment) : () -> ConnectionRequestParams {
    /**
     * `requireArguments` throws if the fragment has no arguments. A null result from `fromString`
     * is turned into `IllegalArgumentException`.
     */
    override fun invoke() = ConnectionRequestParams.fromString(fragment.requireArguments().getString("request_params"))
        ?: throw IllegalArgumentException("Missing TalnolorConnectionRequestParams")
}

/** Touches the view model so it exists before the first search. */
fun ConnectionOverviewScreen.ensureLoaded() {
    // The value read is discarded; only the access matters.
    viewModel.groupIds
}

/** Pauses the shown subscription until the end of today, or resumes it, and tells the user. */
class PushPauseRequest(private val screen: ConnectionOverviewScreen, private val pause: Boolean, private val message: String) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Without a shown subscription it returns early and no toast appears. The `scope` argument is
     * not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val abo = screen.aboViewModel.abo.value ?: return
        val context = screen.requireContext().applicationContext
        val text = try {
            // The pause is stored on the IO dispatcher. Only `PushException` is caught, so any
            // other failure propagates to the calling coroutine.
            withContext(Dispatchers.IO) { PushNotificationReceiver.setPausedToday(context, abo, pause) }
            message
        } catch (e: PushException) {
            e.message
        }
        // On failure the exception's message replaces the success message.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

class RefreshClickHandler(private val screen: ConnectionOverviewScreen) : Runnable {
    override fun run() {
        // A tap before any search has set `requestParams` does nothing.
        screen.viewModel.requestParams.value?.let { screen.viewModel.search(it, forceRefresh = true) }
    }
}

class SwipeRefreshHandler(private val refreshLayout: SwipeRefreshLayout, private val screen: ConnectionOverviewScreen) :
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * A swipe takes the same path as the refresh tap.
     */
    override fun onRefresh() = RefreshClickHandler(screen).run()
}

/** The summary header shows the parameters of the current search. */
class SummaryHeaderMapper(private val screen: ConnectionOverviewScreen) : (ConnectionGroup?, List<Any>?) -> ConnectionRequestParams? {
    /**
     * Both inputs are ignored; a new result or added trip only triggers recomputation. The
     * screen's default parameters are used until the view model has its own.
     */
    override fun invoke(result: ConnectionGroup?, addedTrips: List<Any>?) = screen.viewModel.requestParams.value ?: screen.defaultRequestParams
}

class SummaryHeaderObserver(private val view: View, private val screen: ConnectionOverviewScreen) : (ConnectionRequestParams) -> Unit {
    override fun invoke(value: ConnectionRequestParams) {
        // `ConnectionClickHandler` passes `screen.requestParams` to the details screen, so the
        // details only get the current search after this has run.
        screen.requestParams = value
        // The header is looked up on each update, and a layout without it is tolerated.
        view.findViewById<ConnectionOverviewHeaderView?>(R.id.connection_overview_summary_header)?.setData(value)
    }
}

class ConnectionResultObserver(private val screen: ConnectionOverviewScreen) : (ConnectionGroup) -> Unit {
    /**
     * The group itself is unused; any new result re-evaluates the toggle menu item.
     */
    override fun invoke(value: ConnectionGroup) = screen.updateToggleMenuItem()
}

class HeaderErrorObserver(private val header: ConnectionOverviewHeaderView?) : (String) -> Unit {
    override fun invoke(value: String) {
        header?.setErrorText(value)
    }
}

class AboOptionDescriptionObserver(private val flags: Int, private val screen: ConnectionOverviewScreen, private val view: OptionDescriptionView) :
    (String?) -> Unit {
    override fun invoke(value: String?) {
        view.setDescriptionText(value)
        // The text is set before visibility; null or empty text hides the view and frees its
        // space.
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

class IntervalTextObserver(private val flags: Int, private val text: TextView, private val screen: ConnectionOverviewScreen) :
    (IntervalPushAbo?) -> Unit {
    override fun invoke(value: IntervalPushAbo?) {
        // A null subscription clears the text.
        text.text = value?.let { "${it.startLocationName} – ${it.reqParams.targetLocation?.name}" }
    }
}

class PauseSwitchStateObserver(private val flags: Int, private val switch: SwitchMaterial) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Setting `isChecked` from code does not fire the switch's `OnClickListener`, so this
        // update never re-triggers the pause job.
        switch.isChecked = value
    }
}

class PauseSwitchClickListener(private val screen: ConnectionOverviewScreen, private val switch: SwitchMaterial) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This runs in the fragment's `lifecycleScope`, not the view's, so the job outlives a
        // destroyed view while the fragment remains.
        screen.lifecycleScope.launch { PushPauseTodayJob(screen, switch).run() }
    }
}

class IntervalButtonVisibilityObserver(private val flags: Int, private val button: Button) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        button.visibility = if (value) View.VISIBLE else View.GONE
    }
}

class IntervalButtonClickListener(private val viewModel: () -> ConnectionOverviewViewModel) : View.OnClickListener {
    /**
     * The view model is resolved at click time, so this listener can be built before the model
     * exists.
     */
    override fun onClick(v: View?) = viewModel().subscribeToInterval()
}

/** A search the view model deferred runs once the screen sees it. */
class ActionEventObserver(private val screen: ConnectionOverviewScreen) : (ConnectionRequestParams) -> Unit {
    /**
     * This is a plain search, without `forceRefresh`.
     */
    override fun invoke(params: ConnectionRequestParams) = screen.viewModel.search(params)
}

/** Tells the user what came of an interval subscription and opens its edit screen. */
class MessageEventObserver(private val flags: Int, private val screen: ConnectionOverviewScreen) :
    (ConnectionOverviewViewModel.SubscriptionResult) -> Unit {
    override fun invoke(result: ConnectionOverviewViewModel.SubscriptionResult) {
        // The view lifecycle scope cancels the continuation if the view is destroyed first.
        screen.viewLifecycleOwner.lifecycleScope.launch { IntervalAboSetupContinuation(result, screen).invokeSuspend() }
    }
}

class SelectedGroupObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val text: TextView?,
    private val screen: ConnectionOverviewScreen,
) : (GroupState) -> Unit {
    override fun invoke(value: GroupState) {
        text?.text = value.name
        // Every row is rebound, so each one re-reads its name from `groupState`.
        adapter.notifyDataSetChanged()
    }
}

/** The group tabs of the overview (a grid) and the same groups as a list, both picking the shown group. */
class ConnectionGroupViewsHolder(val context: Context, val viewModel: ConnectionOverviewViewModel, val owner: LifecycleOwner) {
    /**
     * Each `RecyclerView` needs its own adapter; both read groups from the same view model, but
     * ids are added to each separately.
     */
    private val toggleAdapter = GroupAdapter(viewModel)
    private val listAdapter = GroupAdapter(viewModel)
    /**
     * `GridLayoutManager` rejects a span count below 1, so with no groups added this still returns
     * 1.
     */
    val spanCount get() = maxOf(1, toggleAdapter.itemCount)

    fun getToggleAdapter() = toggleAdapter
    fun getListAdapter(): GroupAdapter? = listAdapter

    class GroupAdapter(private val viewModel: ConnectionOverviewViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Row order is insertion order. A duplicate id is not rejected and appears as a second
         * row.
         */
        private val ids = ArrayList<String>()
        var groupClickListener: ((String) -> Unit)? = null
        var groupSelectionListener: ((Boolean) -> Unit)? = null

        fun addGroup(id: String) {
            ids.add(id)
            // Only the new last row is announced, not a full rebind.
            notifyItemInserted(ids.size - 1)
        }

        override fun getItemCount() = ids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val id = ids[position]
            (holder.itemView as TextView).text = viewModel.groupState.groups.firstOrNull { it.id == id }?.name ?: id
            // The listener is read at click time, so one set after binding still takes effect.
            holder.itemView.setOnClickListener { groupClickListener?.invoke(id) }
        }
    }
}

class OverviewGroupClickHandler(private val holder: ConnectionGroupViewsHolder) : (String) -> Unit {
    override fun invoke(id: String) {
        // The group is selected first, then the list is closed through the toggle adapter's
        // selection listener; the list adapter's listener is never used here.
        holder.viewModel.selectGroup(id)
        holder.getToggleAdapter().groupSelectionListener?.invoke(false)
    }
}

class GroupBackgroundClickListener(private val holder: ConnectionGroupViewsHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A tap on the dimmed background closes the list the same way a group pick does.
        holder.getToggleAdapter().groupSelectionListener?.invoke(false)
    }
}

/** Opens or closes the group list over the results, with its dimmed background. */
class GroupListToggleHandler(private val list: RecyclerView, private val background: View?, private val screen: ConnectionOverviewScreen) :
    (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        list.visibility = if (open) View.VISIBLE else View.GONE
        // The background follows the same flag and may be absent.
        background?.visibility = if (open) View.VISIBLE else View.GONE
    }
}

/** A divider drawn from [drawableRes] between the rows of a list. */
class DrawableDividerDecoration(drawableRes: Int, context: Context) : DividerItemDecoration(context, VERTICAL) {
    init {
        // If no drawable is found, the default divider of `DividerItemDecoration` remains.
        ContextCompat.getDrawable(context, drawableRes)?.let { setDrawable(it) }
    }
}

/** A tap on a connection of the overview selects it. */
/** Selects the tapped trip and shows its details. */
class ConnectionClickHandler(private val screen: ConnectionOverviewScreen) : ConnectionClickedListener {
    override fun onConnectionClicked(groupId: String?, connection: de.talnolor.model.Connection) {
        // The selection goes into the activity-scoped view model before navigating, so the details
        // screen sharing that model can see it.
        screen.viewModel.selectConnection(groupId, connection)
        val args = Bundle().putRequestParams("de.talnolor.arguments.details.requestParams", screen.requestParams ?: screen.defaultRequestParams)
        ConnectionArguments.putConnection(args, screen.requireActivity(), "de.talnolor.arguments.details.connection", connection)
        FragmentUtils.getNavigation(screen).show(ConnectionDetailsFragment().apply { arguments = args }, 7)
    }
}

/** Opens an external link of a connection; the tariff button's link through [ExternalLinkOpener]. */
class ConnectionOptionsHandler(private val screen: ConnectionOverviewScreen) : (String) -> Unit, TariffButtonListener {
    /**
     * With no app to handle the URI, `startActivity` throws `ActivityNotFoundException`.
     */
    override fun invoke(url: String) = screen.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    override fun onTariffButtonClicked(link: de.talnolor.tariff.ExternalLink) =
        ExternalLinkOpener.open(screen.requireActivity(), link, FragmentUtils.getNavigation(screen), "tariffcontent-pressed")
}
