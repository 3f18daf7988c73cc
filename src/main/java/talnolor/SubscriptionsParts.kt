/*
 * Backs the alerts screen: row models, a tree of list sections, a RecyclerView adapter that
 * flattens the sections into rows, observers that carry the view model's LiveData into the
 * fragment, confirmation dialogs, menu actions, and the view model itself. Data goes one way:
 * SubscriptionsViewModel.load posts the stored alerts, reminders and news channels on an IO
 * thread. The alerts are split by kind through LiveData.map. Each PushSectionObserver writes its
 * list into a section and asks the adapter to rebuild its rows from the root's children. Pausing
 * all alerts shares pauseVersion and pauseJob with load, so an older channel answer cannot undo a
 * newer pause.
 */
package talnolor

import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushDatabase
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssChannelEntry
import de.talnolor.data.rss.RssFeed
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.rss.RssSubscriptionManager
import de.talnolor.model.Connection
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A row of the alerts list; [selected] while the user has it selected. */
open class SubscriptionItem(var selected: Boolean = false)

/** The row of a stored alert. */
class PushItem(private val abo: PushAbo) : SubscriptionItem() {
    fun getAbo(): PushAbo = abo
    /**
     * A null name is left out. A trip with only a start name shows just that name, and one with
     * neither name shows an empty string.
     */
    override fun toString() = listOfNotNull(abo.startLocationName, abo.destinationLocationName).joinToString(" – ")
}

/** A reminder for one connection of a search. */
class ReminderItem(val connection: Connection, val requestParams: TalnolorRequestParams?) : SubscriptionItem() {
    /**
     * The text is built from the departure and arrival location names of the connection.
     */
    override fun toString() = "${connection.departure.location.name} – ${connection.arrival.location.name}"
}

typealias ConnectionData = ReminderItem

/** Picks the selected rows of the sections; the list offers no selection yet. */
class SelectionHandler

/** A tree of list sections; [SubscriptionsAdapter] shows it and follows its changes. */
class SectionTree {
    /**
     * Keeps its children in order and has one listener that hears every change to them.
     */
    open class DebugNode {
        /**
         * Declared nullable but always set to a list, which addChild relies on with its non-null
         * assertion.
         */
        val children: MutableList<DebugNode>? = ArrayList()
        var listener: (() -> Unit)? = null

        /**
         * A node that is already a child is ignored, so no child appears twice. Otherwise it goes
         * in at index, which must lie in 0..size or ArrayList throws, and then the listener is
         * told.
         */
        fun addChild(node: DebugNode, index: Int, handler: SelectionHandler) {
            if (children!!.contains(node)) return
            children.add(index, node)
            notifyChildrenChanged()
        }

        /**
         * Only one listener is held, so a later assignment, such as the adapter's in setRoot,
         * replaces the one before.
         */
        fun notifyChildrenChanged() {
            listener?.invoke()
        }
    }
}

/** A section of the alerts list: its [title], the [items] and what the user does with them ([callbacks]). */
class PushSection<T>(val title: String, val addText: String, val addAction: Any, val callbacks: Callbacks, val sectionId: Int) :
    SectionTree.DebugNode() {
    /**
     * Replaced as a whole by PushSectionObserver; the adapter reads it only when it rebuilds its
     * rows.
     */
    var items: List<T> = emptyList()

    /**
     * Only entries that are SubscriptionItem are cleared. Views are not told, so they change on
     * their next bind.
     */
    fun clearSelection() {
        items.filterIsInstance<SubscriptionItem>().forEach { it.selected = false }
    }

    /**
     * Of these, the adapter calls only onAddClicked, onItemClicked and onItemDelete.
     */
    interface Callbacks {
        fun onItemsChanged(items: ArrayList<*>)
        fun onSectionActivated(section: PushSection<*>)
        fun onItemAction(data: Any?)
        fun onItemDelete(data: Any?)
        fun onSelectionCleared()
        fun onAddClicked()
        fun onItemClicked(data: Any?)
        fun onItemOptions(data: Any?)
        fun onItemEdit(data: Any?)
    }
}

/** The list the sections are shown in. */
class ItemsLayout(val list: RecyclerView)

/** The sections of the root, each a heading, its rows (a tap opens, the button deletes) and its "add" entry. */
class SubscriptionsAdapter(private val layout: ItemsLayout) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The navigation that the subscription rows open their screens in. */
    lateinit var navigator: MapContextHolder

    /** A row that opens the subscriptions web page ([ClickListener] kind 1). */
    inner class SubscriptionHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Gives the holder's users the adapter that created it.
         */
        val outer: SubscriptionsAdapter get() = this@SubscriptionsAdapter
    }

    /**
     * Stays null until setRoot, and rows stays empty until then.
     */
    private var root: SectionTree.DebugNode? = null
    /**
     * Each pair is a section with null for its heading, one of its items, or the add marker for
     * its "add" entry.
     */
    private var rows: List<Pair<PushSection<*>, Any?>> = emptyList()
    /**
     * A marker object: onBindViewHolder compares it by identity and getItemViewType by equality.
     */
    private val add = Any()

    /**
     * Registers refresh as the root's listener, replacing any earlier one, and builds the rows at
     * once.
     */
    fun setRoot(node: SectionTree.DebugNode) {
        root = node
        node.listener = { refresh() }
        refresh()
    }

    /**
     * Matches the exact instance. If that item is no longer in the rows, for example after its
     * list was replaced, nothing happens.
     */
    fun updateItem(item: SubscriptionItem) {
        val index = rows.indexOfFirst { it.second === item }
        if (index >= 0) notifyItemChanged(index)
    }

    /**
     * Children that are not a PushSection are skipped. Every section gives a heading, its items
     * and an add row, even when it has no items. For example, a section with two items gives four
     * rows: heading, item, item, add.
     */
    @Suppress("NotifyDataSetChanged")
    fun refresh() {
        rows = root?.children.orEmpty().filterIsInstance<PushSection<*>>().flatMap { section ->
            listOf(section to null) + section.items.map { section to it } + (section to add)
        }
        // Redraws every row, with no per-item animations.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * Headings and add rows use type 0, which is text only. Item rows use type 1, which adds the
     * delete button.
     */
    override fun getItemViewType(position: Int) = when (rows[position].second) {
        null, add -> 0
        else -> 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Padding is 16 dp in pixels; at density 2.0 that is 32 px at the sides and 16 px at the
        // top and bottom.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val view = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Weight 1 with zero width makes the text fill whatever width the delete button
            // leaves.
            addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (viewType == 1) addView(Button(context).apply { setText(R.string.haf_layout_delete) })
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, item) = rows[position]
        val row = holder.itemView as LinearLayout
        // Holders are recycled, so a heading row that reuses a former item's view would otherwise
        // keep that row's click handler.
        row.setOnClickListener(null)
        (row.getChildAt(0) as TextView).text = if (item === add) section.addText else (item as? RssChannelEntry)?.channel?.name ?: item?.toString() ?: section.title
        if (item === add) {
            row.setOnClickListener { section.callbacks.onAddClicked() }
        } else if (item != null) {
            row.setOnClickListener { section.callbacks.onItemClicked(item) }
            row.getChildAt(1).setOnClickListener { section.callbacks.onItemDelete(item) }
        }
    }
}

class SubscriptionsDataObserver(private val fragment: SubscriptionsFragment) : RecyclerView.AdapterDataObserver()

/** Shows a section while it has rows. */
open class PushSectionObserver<T>(private val fragment: SubscriptionsFragment, private val section: SubscriptionsFragment.() -> PushSection<T>) :
    Observer<List<T>> {
    /**
     * The section is looked up on each change. Items are set before the rows are rebuilt, so the
     * adapter sees the new list.
     */
    override fun onChanged(value: List<T>) {
        val target = fragment.section()
        target.items = value
        fragment.setSectionVisible(value.isNotEmpty(), target)
        fragment.adapter.refresh()
    }
}

/**
 * Each subclass fixes which section of the fragment its list feeds.
 */
class SinglePushObserver(fragment: SubscriptionsFragment) : PushSectionObserver<PushItem>(fragment, { singlePushSection })
class CommuterPushObserver(fragment: SubscriptionsFragment) : PushSectionObserver<PushItem>(fragment, { commuterSection })
class JourneyPushObserver(fragment: SubscriptionsFragment) : PushSectionObserver<PushItem>(fragment, { journeySection })
class ReminderPushObserver(fragment: SubscriptionsFragment) : PushSectionObserver<ReminderItem>(fragment, { reminderSection })
class RssPushObserver(fragment: SubscriptionsFragment) : PushSectionObserver<RssChannelEntry>(fragment, { rssSection })

class LoadingObserver(private val fragment: SubscriptionsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // The pull-to-refresh indicator follows the view model's loading state.
        fragment.refreshLayout.isRefreshing = value
    }
}

/** Shows a failure of loading, deleting or pausing. */
class ErrorObserver(private val fragment: SubscriptionsFragment) : Observer<Event<CharSequence>?> {
    override fun onChanged(value: Event<CharSequence>?) {
        // A toast appears only when consume() returns a message.
        value?.consume()?.let { UiUtils.showToast(fragment.context, it) }
    }
}

class SectionsObserver(private val fragment: SubscriptionsFragment) : Observer<Unit> {
    /**
     * Any post to sectionsChanged rebuilds all rows.
     */
    override fun onChanged(value: Unit) = fragment.adapter.refresh()
}

/** With nothing selected any more every section drops its selection. */
class SelectionObserver(private val fragment: SubscriptionsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Only a change to "nothing selected" acts; a true value leaves the selection as it is.
        if (!value) {
            listOf(fragment.singlePushSection, fragment.commuterSection, fragment.journeySection, fragment.reminderSection)
                .forEach { it.clearSelection() }
        }
    }
}

class SelectionChangedObserver(private val fragment: SubscriptionsFragment) : Observer<ArrayList<SubscriptionItem>> {
    override fun onChanged(value: ArrayList<SubscriptionItem>) = fragment.updateSelectedItems(value)
}

/** Shows the message of a finished action (kind 1: the alerts list). */
class EventObserver(private val kind: Int, private val target: Any) : Observer<Event<CharSequence>?> {
    override fun onChanged(value: Event<CharSequence>?) {
        // The target must be a SubscriptionsFragment, since the cast throws for any other object.
        val fragment = target as SubscriptionsFragment
        value?.consume()?.let { UiUtils.showToast(fragment.context, it) }
    }
}

/** The pause switch's text (kind 1): whether all alerts are paused. */
class SwitchTextMapper(private val kind: Int) : (Boolean) -> Int {
    /**
     * The pause state alone picks the text; kind is not consulted.
     */
    override fun invoke(paused: Boolean) = if (paused) R.string.haf_push_global_paused else R.string.haf_layout_push_global_pause
}

/** A change of the pause switch goes to the server. */
class PauseObserver(private val fragment: SubscriptionsFragment) : Observer<Boolean> {
    /**
     * setPaused ignores a value equal to serverPaused, so a switch moved by load's own post does
     * not call the server again.
     */
    override fun onChanged(value: Boolean) = fragment.subscriptionsModel.setPaused(value)
}

/** App-wide events that the push screens follow, such as an alert changed elsewhere. */
object EventHub {
    val events = MutableLiveData<Event<Unit>?>()
}

class ObserverEvent(private val model: SubscriptionsViewModel) : Observer<Unit> {
    /**
     * Any event reloads without a forced server refresh of the alerts.
     */
    override fun onChanged(value: Unit) = model.requestSubscriptionUpdate(false)
}

/** Opens the loaded alert. */
class AboLoadListener(private val callbacks: SubscriptionsFragment.BasePushCallbacks, private val handler: PushAboHandler) {
    /**
     * Wraps the loaded alert in a new row object, as if its row had been tapped.
     */
    fun onLoaded() = callbacks.onItemClicked(PushItem(handler.abo))
}

/** Asks before an alert is deleted. */
class DeleteAboDialog(private val fragment: SubscriptionsFragment, private val title: String, private val abo: PushAbo) : Runnable {
    override fun run() {
        // The deletion runs only on OK; Cancel has no listener and just closes the dialog.
        AlertDialog.Builder(fragment.requireContext()).setTitle(title)
            .setPositiveButton(R.string.haf_ok) { _, _ -> fragment.subscriptionsModel.delete(abo) }
            .setNegativeButton(R.string.haf_cancel, null).show()
    }
}

class DeleteReminderDialog(private val fragment: SubscriptionsFragment, private val title: String, private val reminder: ReminderItem) : Runnable {
    /**
     * Same as DeleteAboDialog, but OK removes the reminder.
     */
    override fun run() {
        AlertDialog.Builder(fragment.requireContext()).setTitle(title)
            .setPositiveButton(R.string.haf_ok) { _, _ -> fragment.subscriptionsModel.deleteReminder(reminder) }
            .setNegativeButton(R.string.haf_cancel, null).show()
    }
}

class DeleteRssDialog(private val fragment: SubscriptionsFragment, private val title: String, private val channel: RssChannel) : Runnable {
    /**
     * Same as DeleteAboDialog, but OK ends the channel's news alert.
     */
    override fun run() {
        AlertDialog.Builder(fragment.requireContext()).setTitle(title)
            .setPositiveButton(R.string.haf_ok) { _, _ -> fragment.subscriptionsModel.deleteRss(channel) }
            .setNegativeButton(R.string.haf_cancel, null).show()
    }
}

/** The "add" entries of the sections. */
class AddSingleTripAction(val fragment: SubscriptionsFragment)
class AddCommuterAction(val fragment: SubscriptionsFragment)
class AddReminderAction(val fragment: SubscriptionsFragment)
class AddJourneyAction(val fragment: SubscriptionsFragment)
class AddRssAction(val fragment: SubscriptionsFragment)

/** A menu entry that opens the alert's own screen. */
open class AlarmMenuAction(private val fragment: SubscriptionsFragment, private val abo: Any) : MenuAction(View.generateViewId()) {
    init {
        // The title is fixed here, so all subclasses share the same menu text.
        titleResId = R.string.haf_text_push_edit
    }

    override fun execute() {
        (abo as? PushAbo)?.let { PushAboHandler(it).openDetails(fragment.requireActivity(), FragmentUtils.getNavigation(fragment)) }
    }
}

class JourneyAlarmAction(fragment: SubscriptionsFragment, abo: PushAbo) : AlarmMenuAction(fragment, abo)
class SingleTripAlarmAction(fragment: SubscriptionsFragment, abo: PushAbo) : AlarmMenuAction(fragment, abo)
class CommuterAlarmAction(fragment: SubscriptionsFragment, abo: PushAbo) : AlarmMenuAction(fragment, abo)
class ReminderAlarmAction(fragment: SubscriptionsFragment, reminder: ReminderItem) : AlarmMenuAction(fragment, reminder)

/** Starts the connection search of a reminder. */
class LoadAction(val controller: PushAboController)

/** Shows the loading dialog until the connection is there. */
class LoadConnectionAction(private val fragment: SubscriptionsFragment, private val context: Context, private val text: String, private val action: LoadAction) : Runnable {
    override fun run() {
        // An indeterminate, cancelable dialog. It is stored in the fragment so CancelDialogAction
        // can reach it, and this must run first, or that action finds no dialog.
        @Suppress("DEPRECATION")
        fragment.loadingDialog = ProgressDialog.show(context, null, text, true, true)
    }
}

class CancelDialogAction(private val fragment: SubscriptionsFragment, private val listener: DialogInterface.OnCancelListener) : Runnable {
    override fun run() {
        // With no dialog showing, the listener is not set.
        fragment.loadingDialog?.setOnCancelListener(listener)
    }
}

/** A running load that can be cancelled. */
class LoadHandle(val job: Job)

/**
 * The alerts list: the stored alerts by kind, the global pause (the user's channels inactive) and
 * deleting an alert on the server and here.
 */
class SubscriptionsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The one source of the three per-kind lists, whose maps run again on every post.
     */
    private val abos = MutableLiveData<List<PushAbo>>()
    /**
     * Each list keeps one subtype; an alert of any other subtype appears in none of the three.
     */
    val singlePushes: LiveData<List<PushItem>> = abos.map { list -> list.filterIsInstance<ConnectionPushAbo>().map(::PushItem) }
    val commuterPushes: LiveData<List<PushItem>> = abos.map { list -> list.filterIsInstance<IntervalPushAbo>().map(::PushItem) }
    val journeyPushes: LiveData<List<PushItem>> = abos.map { list -> list.filterIsInstance<JourneyPushAbo>().map(::PushItem) }
    /**
     * Reminders and news start empty while abos starts with no value, so emptyTextVisible has no
     * value until the first load posts abos.
     */
    val reminderPushes = MutableLiveData<List<ReminderItem>>(emptyList())
    val rssPushes = MutableLiveData<List<RssChannelEntry>>(emptyList())
    val loadingState = MutableLiveData(false)

    /** The subscribed news channels (those of [rssPushes]). */
    val subscriptions: LiveData<List<RssChannelEntry>> get() = rssPushes

    /** Shows or hides the loading state; callable from any thread. */
    fun setLoading(loading: Boolean) {
        // postValue makes this callable off the main thread; posts made before the main thread
        // runs are merged, and the last one wins.
        loadingState.postValue(loading)
    }
    val errorEvents = MutableLiveData<Event<CharSequence>?>()
    val sectionsChanged = MutableLiveData<Unit>()
    val selectionChanged = MutableLiveData<Boolean>()
    val selectionItems = MutableLiveData<ArrayList<SubscriptionItem>>()
    val events = MutableLiveData<Event<CharSequence>?>()
    val paused = MutableLiveData(false)
    /** Once the alerts are loaded: whether there is no alert, reminder or news alert. */
    val emptyTextVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Sets nothing while abos has no value. For example, no alerts and one reminder give
        // false.
        val update = { abos.value?.let { value = it.isEmpty() && reminderPushes.value.isNullOrEmpty() && rssPushes.value.isNullOrEmpty() } }
        listOf(abos, reminderPushes, rssPushes).forEach { addSource(it) { update() } }
    }
    var selectedItem: SubscriptionItem? = null
    val connectionLoader = kotlinx.coroutines.flow.MutableStateFlow(LoadHandle(Job()))
    var loadJob: Job? = null
    /**
     * The last known pause state, from the server or set before the server has answered.
     */
    private var serverPaused = false
    // a load that fetched the channels before or while they are paused or resumed keeps its stale answer out
    @Volatile private var pauseVersion = 0
    /**
     * The latest pause job; the next one waits for it, so updates reach the server in order.
     */
    private var pauseJob: Job? = null

    /**
     * A new service is made on each access.
     */
    private val service get() = HciServiceFactory.createSubscriptionService(getApplication())
    private val userId get() = PushRegistrationHandler.instance.getUserId(getApplication())

    /** Loads the stored alerts; [force] refreshes them from the server first. */
    fun requestSubscriptionUpdate(force: Boolean) {
        // Without force, only the local stores and the channel state are read.
        if (!force) {
            load()
            return
        }
        // Set directly, so this must be called on the main thread.
        loadingState.value = true
        // Every sink callback, including a failure's text, just reloads, so no error is shown
        // here. With force false, an unregistered device only hears onStop and reloads.
        SubscriptionUpdater(getApplication()).updateAll(object : TextSink {
            override fun setText(text: CharSequence) = load()
            override fun onStart() = load()
            override fun onStop() = load()
        }, false)
    }

    /**
     * Order: the channels for the pause switch (only when registered), then reminders, news
     * channels and alerts, and finally the loading state is cleared.
     */
    private fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            if (PushRegistrationHandler.instance.isRegisteredOnServer(getApplication())) {
                // If setPaused runs during the fetch, the version moves on and the answer is
                // dropped. For example, 3 is captured, a pause makes it 4, and the switch is not
                // reset.
                val version = pauseVersion
                // A failed fetch is ignored, and the switch keeps its value.
                runCatching { service.fetchUserChannels(userId) }.onSuccess { channels ->
                    if (version != pauseVersion || pauseJob?.isActive == true) return@onSuccess
                    // Paused only with at least one channel and none active. Two channels with one
                    // active give false, and no channels give false.
                    serverPaused = channels.isNotEmpty() && channels.none { it.active }
                    paused.postValue(serverPaused)
                }
            }
            val reminders = ReminderManager.getInstance(getApplication())
            // Reads the store and its params under the manager's lock, so they are read at one
            // moment; null entries are dropped.
            reminderPushes.postValue(synchronized(reminders) { reminders.store.filterNotNull().map { ReminderItem(it, reminders.params[it]) } })
            // Only channels with a push id count as subscribed; each gets an empty feed.
            rssPushes.postValue(RssRepository.instance.store.getAllChannels().filter { it.pushId.isNotEmpty() }.map { RssChannelEntry(it, RssFeed(ArrayList())) })
            abos.postValue(PushDatabase.getDatabase(getApplication()).getDao().getAllAbos())
            loadingState.postValue(false)
        }
    }

    /** Pauses or resumes all alerts: every channel of the user set inactive or active again. */
    fun setPaused(pause: Boolean) {
        // A repeated value is ignored, which also stops PauseObserver from echoing load's own post
        // back to the server.
        if (pause == serverPaused) return
        serverPaused = pause
        // Makes any load already under way drop its channel answer.
        pauseVersion++
        val previous = pauseJob
        pauseJob = viewModelScope.launch(Dispatchers.IO) {
            // Two quick toggles run one after the other, so the last choice is the last one sent.
            previous?.join()
            try {
                for (channel in service.fetchUserChannels(userId)) {
                    // Each channel is sent again with only active changed.
                    service.updateChannel(userId, channel.copy(active = !pause))
                }
            } catch (e: Exception) {
                // Restores the local state and the switch, and reports the failure.
                serverPaused = !pause
                paused.postValue(!pause)
                errorEvents.postValue(Event(getApplication<Application>().getString(R.string.haf_error_push_global_pause_failed)))
            }
        }
    }

    /** Deletes [abo] on the server, then here. */
    fun delete(abo: PushAbo) {
        // Set on the calling thread, so this must be called on the main thread.
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The local row is deleted only after the server call succeeds. Either way load
                // runs, which also clears the loading state.
                service.deleteSubscription(userId, abo.id)
                PushDatabase.getDatabase(getApplication()).getDao().deleteAbo(abo.id)
            } catch (e: Exception) {
                errorEvents.postValue(Event(e.message ?: getApplication<Application>().getString(R.string.haf_error_push_unknown)))
            }
            load()
        }
    }

    fun deleteReminder(reminder: ReminderItem) {
        // Removes the reminders of that connection on the calling thread, then reloads.
        ReminderManager.getInstance(getApplication()).removeReminders(reminder.connection)
        load()
    }

    /** Ends the news alert of [channel] on the server, then here (its subscribed channel's toggle). */
    fun deleteRss(channel: RssChannel) {
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Passing false ends the subscription; load afterwards shows the result, even
                // after a failure.
                RssSubscriptionManager.subscribe(channel, getApplication(), false)
            } catch (e: Exception) {
                errorEvents.postValue(Event(e.message ?: getApplication<Application>().getString(R.string.haf_error_push_unknown)))
            }
            load()
        }
    }
}
