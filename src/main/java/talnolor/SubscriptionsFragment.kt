/*
 * Shows the user's push subscriptions as up to five sections: single trip, commuter, reminder,
 * journey and RSS. onCreate gets the view models and builds each PushSection with its own
 * callbacks, which is why it must run before onCreateView hands selectionTracker to the adapter.
 * onCreateView inflates the layout and binds the pause switch, refresh and empty text to LiveData
 * from SubscriptionsViewModel. setSectionVisible adds or removes sections under the tracker. The
 * callback classes turn item taps, edits and deletes into dialogs, menu actions or navigation.
 * Activating one section clears the selection in the others, and onResume subscribes to hub events
 * and forces a refresh.
 */
package talnolor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.data.rss.RssChannelEntry
import de.talnolor.model.Connection
import de.talnolor.tracking.Webbug
import de.talnolor.utils.MoreScreenUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import de.talnolor.utils.putRequestParams

open class SubscriptionsFragment : BindingFragment() {

    lateinit var rootView: View
    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Nullable and mostly used through ?., so a layout without the switch still inflates.
     */
    var pauseSwitch: SwitchMaterial? = null
    lateinit var subscriptionList: RecyclerView
    lateinit var adapter: SubscriptionsAdapter

    /**
     * The same handler instance is passed to every section added under the tracker.
     */
    val selectionHandler = SelectionHandler()
    /**
     * The root node whose children are the visible sections. The adapter renders it, so it is
     * created in onCreate before any view exists.
     */
    lateinit var selectionTracker: SectionTree.DebugNode

    lateinit var singlePushSection: PushSection<PushItem>

    lateinit var commuterSection: PushSection<PushItem>

    lateinit var reminderSection: PushSection<ReminderItem>

    lateinit var journeySection: PushSection<PushItem>

    lateinit var rssSection: PushSection<RssChannelEntry>

    lateinit var pushModel: PushViewModel
    lateinit var subscriptionsModel: SubscriptionsViewModel

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this PushViewModel is shared with other fragments of that
        // activity; the subscriptions model below is scoped to this fragment alone.
        pushModel = ViewModelProvider(requireActivity()).get(PushViewModel::class.java)

        subscriptionsModel = ViewModelProvider(this).get(SubscriptionsViewModel::class.java)

        super.onCreate(savedInstanceState)
        selectionTracker = SectionTree.DebugNode()
        // Each section gets a header, an add-button label, the action for that button, its
        // callbacks and a trailing number that is passed through unchanged.
        singlePushSection = PushSection<PushItem>(
            requireContext().getString(R.string.haf_header_single_push),
            requireContext().getString(R.string.haf_push_add_trip_alarm),
            AddSingleTripAction(this),
            SingleTripPushCallbacks(),
            0
        )
        commuterSection = PushSection<PushItem>(
            requireContext().getString(R.string.haf_header_interval_push),
            requireContext().getString(R.string.haf_push_add_commuter_alarm),
            AddCommuterAction(this),
            CommuterPushCallbacks(),
            1
        )
        reminderSection = PushSection<ReminderItem>(
            requireContext().getString(R.string.haf_header_reminder),
            requireContext().getString(R.string.haf_push_add_reminder),
            AddReminderAction(this),
            ReminderPushCallbacks(),
            2
        )
        journeySection = PushSection<PushItem>(
            requireContext().getString(R.string.haf_header_journey_push),
            requireContext().getString(R.string.haf_push_add_journey_alarm),
            AddJourneyAction(this),
            JourneyPushCallbacks(),
            4
        )
        rssSection = PushSection<RssChannelEntry>(
            requireContext().getString(R.string.haf_header_rss_push),
            requireContext().getString(R.string.haf_push_add_rss_push),
            AddRssAction(this),
            RssPushCallbacks(),
            5
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.haf_screen_subscriptions, container, false)
        pauseSwitch = rootView.findViewById(R.id.push_global_pause_switch)
        // The setting defaults to true, so the switch stays hidden unless that flag is stored as
        // false.
        ViewUtils.setVisible(pauseSwitch, !AppSettings.instance.getBoolean("PUSH_HIDE_GLOBAL_PUSH_PAUSE", true))

        refreshLayout = rootView.findViewById(R.id.swipe_refresh)
        refreshLayout.isEnabled = AppSettings.instance.isSwipeRefreshEnabled()
        SwipeRefreshLayoutUtils.setSwipeRefreshColors(refreshLayout)

        subscriptionList = rootView.findViewById(R.id.list_subscriptions)

        // Only a false value from the shared updates stream triggers a refresh, and it passes
        // false, unlike the swipe and resume paths which pass true.
        pushModel.updates.observe(viewLifecycleOwner) { if (!it) subscriptionsModel.requestSubscriptionUpdate(false) }

        adapter = SubscriptionsAdapter(ItemsLayout(subscriptionList)).apply { navigator = FragmentUtils.getNavigation(this@SubscriptionsFragment) }
        subscriptionList.adapter = adapter
        // The root is set before the data observer is registered, so the observer only reacts to
        // changes after the initial tree is in place.
        adapter.setRoot(selectionTracker)
        adapter.registerAdapterDataObserver(SubscriptionsDataObserver(this))

        subscriptionsModel.singlePushes.observe(viewLifecycleOwner, SinglePushObserver(this))
        subscriptionsModel.commuterPushes.observe(viewLifecycleOwner, CommuterPushObserver(this))
        subscriptionsModel.journeyPushes.observe(viewLifecycleOwner, JourneyPushObserver(this))
        subscriptionsModel.reminderPushes.observe(viewLifecycleOwner, ReminderPushObserver(this))
        subscriptionsModel.rssPushes.observe(viewLifecycleOwner, RssPushObserver(this))
        subscriptionsModel.loadingState.observe(viewLifecycleOwner, LoadingObserver(this))
        subscriptionsModel.errorEvents.observe(viewLifecycleOwner, ErrorObserver(this))
        subscriptionsModel.sectionsChanged.observe(viewLifecycleOwner, SectionsObserver(this))
        subscriptionsModel.selectionChanged.observe(viewLifecycleOwner, SelectionObserver(this))
        subscriptionsModel.selectionItems.observe(viewLifecycleOwner, SelectionChangedObserver(this))
        subscriptionsModel.events.observe(viewLifecycleOwner, EventObserver(1, this))

        // The switch text is derived from the same paused LiveData that drives its checked state,
        // so both update together.
        val pauseText = subscriptionsModel.paused.map(SwitchTextMapper(1))
        pauseSwitch?.let {
            BindingUtils.bindTextResource(it, viewLifecycleOwner, pauseText)
        }
        pauseSwitch?.let {
            BindingUtils.bindCompoundButton(it, viewLifecycleOwner, subscriptionsModel.paused)
        }
        subscriptionsModel.paused.observe(viewLifecycleOwner, PauseObserver(this))

        bindVisibleOrGone(rootView.findViewById<View>(R.id.push_text_no_subscriptions), subscriptionsModel.emptyTextVisible)

        // A manual swipe always requests an update with true.
        refreshLayout.setOnRefreshListener { subscriptionsModel.requestSubscriptionUpdate(true) }

        return rootView
    }

    final override fun onResume() {
        super.onResume()
        // Hub events keyed by the view model's class name are forwarded to subscriptionsModel
        // through ObserverEvent.
        EventHub.events.observeEvent(
            viewLifecycleOwner,
            SubscriptionsViewModel::class.java.name,
            ObserverEvent(subscriptionsModel)
        )

        Webbug.trackScreen(requireActivity(), "pushcenter-main")
        // Each resume forces a refresh, so returning from an edit screen reloads the list.
        subscriptionsModel.requestSubscriptionUpdate(true)
    }

    /**
     * Each element must be a SubscriptionItem or the cast throws. Every item is refreshed in the
     * adapter. When several are selected, the last one wins as selectedItem, and when none is, the
     * previous selectedItem is kept.
     */
    fun updateSelectedItems(items: ArrayList<*>) {
        for (element in items) {
            val item = element as SubscriptionItem
            adapter.updateItem(item)
            if (item.selected) {
                subscriptionsModel.selectedItem = item
            }
        }
    }

    fun setSectionVisible(visible: Boolean, section: PushSection<*>) {
        // A shown section is inserted at index 0, so the most recently shown section lands first.
        if (visible) {
            val tracker = selectionTracker
            synchronized(tracker) {
                tracker.addChild(section, 0, selectionHandler)
            }
            return
        }
        val tracker = selectionTracker
        val children = tracker.children
        // Nothing happens when the tracker has no child list or the section is not in it;
        // listeners are notified only after a real removal.
        if (children != null && children.remove(section)) {
            tracker.notifyChildrenChanged()
        }
    }

    // The RSS section is not affected.
    private fun clearOtherSections(target: PushSection<*>) {
        // Compared by identity, so only the activating section keeps its selection; when the RSS
        // section activates, all four of these are cleared.
        if (singlePushSection !== target) {
            singlePushSection.clearSelection()
        }
        if (commuterSection !== target) {
            commuterSection.clearSelection()
        }
        if (journeySection !== target) {
            journeySection.clearSelection()
        }
        if (reminderSection !== target) {
            reminderSection.clearSelection()
        }
    }

    /**
     * Shared by the single-trip, journey and commuter sections, which all carry PushItem data;
     * casting other data throws. Most behaviour is final; subclasses may only extend onAddClicked
     * and must supply onItemEdit.
     */
    abstract inner class BasePushCallbacks : PushSection.Callbacks {
        final override fun onItemsChanged(items: ArrayList<*>) {
            updateSelectedItems(items)
        }

        final override fun onSectionActivated(section: PushSection<*>) {
            clearOtherSections(section)
        }

        final override fun onItemAction(data: Any?) {
            // The subscription is loaded asynchronously, and AboLoadListener receives both this
            // callback object and the handler that did the loading.
            val pushAboHandler = PushAboHandler((data as PushItem).getAbo())
            val aboLoadListener = AboLoadListener(this, pushAboHandler)

            pushAboHandler.load(requireContext(), aboLoadListener)
        }

        final override fun onItemDelete(data: Any?) {
            val title = requireActivity().getString(R.string.haf_text_push_delete_abo)
            val abo = (data as PushItem).getAbo()
            // The confirmation dialog is handed to handler.post instead of being shown inside the
            // section callback, so it runs in a later message.
            handler.post(DeleteAboDialog(this@SubscriptionsFragment, title, abo))
        }

        final override fun onSelectionCleared() {
            subscriptionsModel.selectedItem = null
        }

        override fun onAddClicked() {
            // The default add action opens the map planner; the subclasses that override it first
            // log a tracking event and then call this.
            MapPlannerLauncher.Builder().launch(FragmentUtils.getNavigation(this@SubscriptionsFragment))
        }

        final override fun onItemClicked(data: Any?) {
            val item = data as PushItem
            val handler = PushAboHandler(item.getAbo())
            handler.openDetails(requireActivity(), FragmentUtils.getNavigation(this@SubscriptionsFragment))
        }

        final override fun onItemOptions(data: Any?) {
            val item = data as PushItem
            // Every PushItem section offers the same JourneyAlarmAction as its options menu entry.
            val action = JourneyAlarmAction(this@SubscriptionsFragment, item.getAbo())
            addMenuAction(action)
        }
    }

    inner class SingleTripPushCallbacks : BasePushCallbacks() {
        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-tripalarm-add-pressed")
            super.onAddClicked()
        }

        override fun onItemEdit(data: Any?) {
            val item = data as PushItem
            val action = SingleTripAlarmAction(this@SubscriptionsFragment, item.getAbo())
            addMenuAction(action)
        }
    }

    /**
     * Edit reuses SingleTripAlarmAction, and adding logs no tracking event, unlike the single-trip
     * and commuter sections.
     */
    inner class JourneyPushCallbacks : BasePushCallbacks() {
        override fun onItemEdit(data: Any?) {
            val item = data as PushItem
            val action = SingleTripAlarmAction(this@SubscriptionsFragment, item.getAbo())
            addMenuAction(action)
        }
    }

    inner class CommuterPushCallbacks : BasePushCallbacks() {
        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-commuteralarm-add-pressed")
            super.onAddClicked()
        }

        override fun onItemEdit(data: Any?) {
            val abo = (data as PushItem).getAbo()
            val action = CommuterAlarmAction(this@SubscriptionsFragment, abo)
            addMenuAction(action)
        }
    }

    /**
     * Implements the interface directly because its items are ReminderItem, not PushItem; item
     * actions and options do nothing.
     */
    inner class ReminderPushCallbacks : PushSection.Callbacks {
        override fun onItemsChanged(items: ArrayList<*>) {
            updateSelectedItems(items)
        }

        override fun onSectionActivated(section: PushSection<*>) {
            clearOtherSections(section)
        }

        override fun onItemAction(data: Any?) {}

        override fun onItemDelete(data: Any?) {
            val reminder = data as ReminderItem
            val title = requireContext().getString(R.string.haf_text_push_delete_reminder)
            handler.post(DeleteReminderDialog(this@SubscriptionsFragment, title, reminder))
        }

        override fun onSelectionCleared() {
            subscriptionsModel.selectedItem = null
        }

        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-hoponoffalarm-add-pressed")
            MapPlannerLauncher.Builder().launch(FragmentUtils.getNavigation(this@SubscriptionsFragment))
        }

        override fun onItemClicked(data: Any?) {
            val reminder = data as ReminderItem
            // The controller is built from the reminder itself rather than from a subscription
            // handler.
            val aboHandler = PushAboController(requireContext(), reminder)

            val loadAction = LoadAction(aboHandler)
            // The loading dialog is posted before the search starts; ConnectionLoadCallback
            // dismisses it on either outcome.
            handler.post(
                LoadConnectionAction(
                    this@SubscriptionsFragment,
                    requireContext(),
                    resources.getString(R.string.haf_push_load_connection),
                    loadAction
                )
            )
            aboHandler.search(ConnectionLoadCallback())
        }

        override fun onItemOptions(data: Any?) {}

        override fun onItemEdit(data: Any?) {
            val item = data as ReminderItem
            val action = ReminderAlarmAction(this@SubscriptionsFragment, item)
            addMenuAction(action)
        }
    }

    /**
     * Items are RssChannelEntry values, and action, options and edit are no-ops, so only click,
     * delete and add do anything.
     */
    inner class RssPushCallbacks : PushSection.Callbacks {
        override fun onItemsChanged(items: ArrayList<*>) {
            updateSelectedItems(items)
        }

        override fun onSectionActivated(section: PushSection<*>) {
            clearOtherSections(section)
        }

        override fun onItemAction(data: Any?) {}

        override fun onItemDelete(data: Any?) {
            val rssPush = data as RssChannelEntry
            handler.post(
                DeleteRssDialog(
                    this@SubscriptionsFragment,
                    getString(R.string.haf_text_push_delete_abo),
                    rssPush.channel
                )
            )
        }

        override fun onSelectionCleared() {
            subscriptionsModel.selectedItem = null
        }

        override fun onAddClicked() {
            Webbug.trackEvent("pushcenter-newsalarm-add-pressed")
            val screen = NewsScreen()
            // The news screen opens through a different navigation call depending on whether Push
            // is configured in the more screen.
            if (MoreScreenUtils.isScreenConfiguredInMoreScreen(Push)) {
                FragmentUtils.getNavigation(this@SubscriptionsFragment).show(screen, 7)
                return
            }
            FragmentUtils.getNavigation(this@SubscriptionsFragment).showView(screen, News, 12)
        }

        override fun onItemClicked(data: Any?) {
            val item = data as RssChannelEntry
            val navigator = FragmentUtils.getNavigation(this@SubscriptionsFragment)
            val channelId: String = item.channel.id
            val screen = NewsScreen()
            val arguments = Bundle()
            // The channel id travels in the screen arguments under this fixed key, so the news
            // screen can open that channel directly.
            arguments.putString("NewsFeedScreen.EXTRA_CHANNEL_ID", channelId)
            screen.arguments = arguments
            navigator.showView(screen, null, 7)
        }

        override fun onItemOptions(data: Any?) {}

        override fun onItemEdit(data: Any?) {}
    }

    /**
     * Shows a result text as a toast after closing the loading dialog, and on cancel stops the
     * connection loader's job.
     */
    inner class ReminderLoadListener : TextSink, DialogInterface.OnCancelListener {
        override fun onStart() {
            this@SubscriptionsFragment.dismissLoadingDialog()
        }

        override fun setText(text: CharSequence) {
            this@SubscriptionsFragment.dismissLoadingDialog()
            UiUtils.showToast(context, text)
        }

        override fun onStop() {
            // Posts CancelDialogAction with this object as its cancel listener, so cancelling that
            // dialog reaches onCancel below.
            handler.post(CancelDialogAction(this@SubscriptionsFragment, this))
        }

        override fun onCancel(dialog: DialogInterface) {
            subscriptionsModel.connectionLoader.value.job.cancel()
            this@SubscriptionsFragment.dismissLoadingDialog()
        }
    }

    /**
     * Same flow as ReminderLoadListener except that cancelling stops subscriptionsModel.loadJob,
     * which may be null.
     */
    inner class JourneyLoadListener : TextSink, DialogInterface.OnCancelListener {
        override fun onStart() {
            this@SubscriptionsFragment.dismissLoadingDialog()
        }

        override fun setText(text: CharSequence) {
            this@SubscriptionsFragment.dismissLoadingDialog()
            UiUtils.showToast(context, text)
        }

        override fun onStop() {
            handler.post(CancelDialogAction(this@SubscriptionsFragment, this))
        }

        override fun onCancel(dialog: DialogInterface) {
            subscriptionsModel.loadJob?.cancel(null)
            this@SubscriptionsFragment.dismissLoadingDialog()
        }
    }

    /**
     * Ends a reminder connection search: both outcomes close the loading dialog first, then either
     * toast a failure or open the connection details.
     */
    inner class ConnectionLoadCallback : PushAboController.Callback {
        override fun onFailure() {
            this@SubscriptionsFragment.dismissLoadingDialog()
            val message = resources.getString(R.string.haf_push_load_failed)
            UiUtils.showToast(context, message)
        }

        override fun onSuccess(connection: Connection, talnolorDataTypes: TalnolorRequestParams?) {
            this@SubscriptionsFragment.dismissLoadingDialog()

            val activity = requireActivity()
            // The connection is also selected in the activity-wide overview view model before the
            // details screen is opened.
            activity.connectionOverviewViewModel().selectConnection(null, connection)
            val bundle = Bundle()
            ConnectionArguments.putConnection(bundle, activity, "de.talnolor.arguments.details.connection", connection)
            // Request parameters are optional, and the bundle key is written only when they exist.
            if (talnolorDataTypes != null) {
                bundle.putRequestParams("de.talnolor.arguments.details.requestParams", talnolorDataTypes)
            }

            val screen = ConnectionDetailsFragment()
            screen.arguments = bundle

            FragmentUtils.getNavigation(this@SubscriptionsFragment).show(screen, 7)
        }
    }
}
