/*
 * Supporting pieces of the connection details screen: a list adapter, a trip hand-over between
 * fragments, a view model for a trip's subscription, refresh, tariff and check-in state, fare
 * display state, alternative search rules, alerts, reminders and location helpers. The adapter
 * follows the overview view model's selected connection and turns its sections and stops into one
 * flat row list. Trips pass between fragments as a checksum in the arguments, with the trip itself
 * kept in an activity-scoped store. ConnectionViewModel.update reads the subscription state and
 * then asks the server to rebuild the trip, handing the result out once through refreshEvent.
 * Every visible flag and text of TariffViewModel is derived from its one tariffData value, so
 * setting that value updates them all.
 */
package talnolor

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.history.History
import de.talnolor.data.rss.RssRepository
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.model.Location2
import de.talnolor.model.ProblemState
import de.talnolor.model.Section
import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffFare
import de.talnolor.tariff.ExternalLink
import de.talnolor.tariff.TariffList
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType
import de.talnolor.utils.StringUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.Event
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * The rows of the connection details: per section a row with its name, then one row per stop with
 * its arrival and departure times. It shows the overview's selected connection.
 */
class ConnectionSectionsAdapter(val fragment: ConnectionDetailsFragment, val navigation: MapContextHolder) : BaseListAdapter() {
    var headerListener: (() -> Unit)? = null
    var journeyListener: Any? = null
    var stopListener: Any? = null
    val canEvaluate = false
    val adapter = this
    val holder: ConnectionSectionsAdapter? get() = this
    var connection: Connection? = null
    /**
     * Holds section objects and stops together: each section is followed by the stops of its stop
     * sequence, and the row's type decides how getView draws it.
     */
    private var rows: List<Any> = emptyList()

    init {
        // Tied to the fragment's view lifecycle, so the adapter can only be built once the
        // fragment has a view, and it stops listening when that view is destroyed.
        fragment.overviewViewModel.selectedConnection.observe(fragment.viewLifecycleOwner) { data ->
            connection = data?.connection
            // For example, two sections with three and two stops give seven rows: section 1, its
            // three stops, section 2, its two stops. No selected connection gives no rows.
            rows = connection?.sections?.flatMap { listOf(it) + it.stopSequence.stops }.orEmpty()
            // The whole row list is replaced, so every row is redrawn rather than only the changed
            // ones.
            notifyDataSetChanged()
        }
    }

    override fun getCount() = rows.size

    /**
     * Rows that are a Connection2 get a product line view; every other row falls through to a
     * plain text view below.
     */
    override fun getView(parent: ViewGroup, position: Int): View = (rows[position] as? de.talnolor.model.Connection2)?.let { section ->
        val trip = connection!!
        de.talnolor.ui.view.ProductLineView(parent.context, null).apply {
            tag = section
            // The index comes from an equality search in the trip's sections; it is -1 if the
            // section is not among them.
            setPartialSearchListener(ConnectionDetailsAdapter.SectionItem(this@ConnectionSectionsAdapter, trip, trip.sections.indexOf(section)))
            setSection(fragment, section, trip, "details")
            setExpanded(true)
        }
    } ?: TextView(parent.context).apply {
        val row = rows[position]
        tag = row
        setPadding(24, 8, 24, 8)
        // A stop shows its arrival time, departure time and name, skipping missing times; for
        // example, no arrival gives "10:04 Main St". Any other row must be a ProductItem, or the
        // cast fails.
        text = when (row) {
            is TariffFare -> listOfNotNull(row.arrivalTime?.let { StringUtils.getStopTime(context, it, true) },
                row.departureTime?.let { StringUtils.getStopTime(context, it, true) }, row.location.name).joinToString(" ")
            else -> (row as de.talnolor.model.ProductItem).name
        }
    }

    fun setTimer() {}
    fun unsetTimer() {}
    /**
     * Only the rows are emptied; connection keeps its last value until the observer sets it again.
     */
    fun clear() {
        rows = emptyList()
        notifyDataSetChanged()
    }
}

/** The trip under an argument key: kept in the activity, the arguments hold its checksum. */
object ConnectionArguments {
    /**
     * Lives in the activity's view model store, so trips outlive fragment recreation and
     * configuration changes, but only as long as that activity does.
     */
    class Store : ViewModel() {
        /**
         * Keyed by checksum; putting a second trip with the same checksum replaces the first.
         */
        val connections = HashMap<String, Connection>()
    }

    private fun store(activity: FragmentActivity) = ViewModelProvider(activity)[Store::class.java]

    @JvmStatic
    fun putConnection(args: android.os.Bundle, activity: FragmentActivity, key: String, connection: Connection) {
        store(activity).connections[connection.checksum] = connection
        // Only the checksum goes into the bundle; the trip itself stays in the store.
        args.putString(key, connection.checksum)
    }

    /**
     * The returned LiveData holds one fixed value. It is null when the key is missing or the store
     * no longer has the checksum, as with a new activity whose store is empty.
     */
    @JvmStatic
    fun observeConnection(args: android.os.Bundle, activity: FragmentActivity, key: String): LiveData<Connection?> =
        MutableLiveData(args.getString(key)?.let { store(activity).connections[it] })
}

/** A trip's subscription state and refresh on the details screen. */
class ConnectionViewModel(application: Application) : AndroidViewModel(application) {
    val subscriptionState = MutableLiveData(false)
    val checkInOutState = MutableLiveData(false)
    val checkInEvent = MutableLiveData<Event<Unit>?>()
    val checkOutEvent = MutableLiveData<Event<Unit>?>()
    /** The trip as the server rebuilt it (`RECONSTRUCTION`) on a refresh, none if that failed. */
    val refreshEvent = MutableLiveData<Event<Connection?>?>()
    val connectionSelector = ConnectionSelector()
    /**
     * The last trip whose subscription state was loaded; it is read again whenever a subscription
     * changes.
     */
    private var subscriptionTrip: Connection? = null
    /** A subscription changed elsewhere (deleted, refreshed after a push): the shown trip's state is read again. */
    private val subscriptionChanged = androidx.lifecycle.Observer<Event<String>?> { subscriptionTrip?.let(::loadSubscriptionState) }

    init {
        // observeForever has no lifecycle, so the observer must be removed in onCleared or
        // PushEvents keeps this view model alive.
        PushEvents.subscriptionUpdated.observeForever(subscriptionChanged)
    }

    override fun onCleared() = PushEvents.subscriptionUpdated.removeObserver(subscriptionChanged)

    fun update(connection: Connection) {
        loadSubscriptionState(connection)
        // getOrNull turns a failed reconstruction into Event(null), so observers always get an
        // event, with or without a trip.
        viewModelScope.launch { refreshEvent.value = Event(ReconstructConnectionSuspend(getApplication(), connection).getOrNull()) }
    }

    /** Whether the trip's tariff is being fetched again (one marked reload, or none: a kept trip is stored without it); false once it is there. */
    val tariffLoading = MutableLiveData(false)

    fun loadTariffs(connection: Connection) {
        // A tariff marked as final (isReload false) needs no fetch; a missing tariff or one marked
        // reload is fetched.
        if (connection.tariff?.isReload == false) {
            tariffLoading.value = false
            return
        }
        tariffLoading.value = true
        viewModelScope.launch {
            // On failure the trip is left as it was, but loading is still cleared below.
            CachingHttpClientFactory.create(getApplication()).updateTariffs(connection).getOrNull()?.let {
                connection.tariff = it.tariff
                // The trip is changed in place; it counts as updated only when the server sent a
                // tariff.
                connection.isTariffDataUpdated = it.tariff != null
            }
            tariffLoading.value = false
        }
    }

    fun loadSubscriptionState(connection: Connection) {
        subscriptionTrip = connection
        // Each call starts its own query, and whichever finishes sets subscriptionState.
        viewModelScope.launch { subscriptionState.value = de.talnolor.data.push.PushQueries.query { hasSubscription(connection) } }
    }

    /** Checks in for the trip through the check-in SDK, or out if checked in; without the SDK nothing happens. */
    fun checkInOutActions(connection: Connection) {
        val service = ServiceRegistry.get(CheckInOutService::class.java) ?: return
        // A state of false or still unset means check in; only a true state leads to check out.
        val checkIn = checkInOutState.value != true
        // State and event change only when the service reports success; on false nothing is
        // updated.
        if (if (checkIn) service.checkIn(getApplication(), connection) else service.checkOut(getApplication())) {
            checkInOutState.value = checkIn
            (if (checkIn) checkInEvent else checkOutEvent).value = Event(Unit)
        }
    }
}

class SotHintHolder {
    var view: View? = null
}

class ViewPagerListenerHolder {
    var pager: ViewPager2? = null
    val callback = object : ViewPager2.OnPageChangeCallback() {}
}

typealias PagerListenerHolder = ViewPagerListenerHolder

class DetailsOverviewTab

class HistoryOptions

class MapDisplayOptions

interface LocationServiceHelper {
    fun runWhenAvailable(block: (Boolean) -> Unit)
}

/** The platform's location manager, always there. */
class DefaultLocationServiceHelper : LocationServiceHelper {
    /**
     * Always reports location as available.
     */
    override fun runWhenAvailable(block: (Boolean) -> Unit) = block(true)
}

class PlayServicesLocationHelper(val fragment: Fragment) : LocationServiceHelper {
    suspend fun connect() {}
    /**
     * Reports whether GPS or network location is switched on right now.
     */
    override fun runWhenAvailable(block: (Boolean) -> Unit) = block(LocationSettings.isEnabled(fragment.requireContext()))
}

object LocationSettings {
    fun isEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}

/** Opens the system's location settings. */
class UserSettingsPermissionContract(val context: Context) : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit) = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    /**
     * The result code is ignored; the providers are checked again after the settings screen
     * closes.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = LocationSettings.isEnabled(context)
}

/** Opens the system page that grants exact alarms; the result says whether they are allowed now. */
class ExactAlarmPermissionContract(val context: Context) : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit) = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
    /**
     * Reads the alarm manager's current permission, whatever the settings page returned.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = context.getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
}

/** Adds the trip to the calendar. */
suspend fun calendarExport(fragment: Fragment, connection: Connection) {
    CalendarExportAction(connection).export(fragment.requireContext())
}

object DateTimeMapper {
    @JvmStatic
    fun toDateTime(date: LocalDate, time: LocalTime?): LocalDateTime = date.atTime(time ?: LocalTime(0, 0))
}

object TimeZoneSource {
    @JvmStatic
    fun current(): TimeZone = TimeZone.currentSystemDefault()
}

enum class ConnectionType { NORMAL, WALKONLY, BIKEONLY, CARONLY }

/** A trip of walk, bike or car sections only is of that type. */
val Connection.type: ConnectionType
    get() {
        // Only the set of section types matters, not their order or how often each occurs.
        val types = sections.map { it.type }.toSet()
        return when {
            types == setOf(ProductType.WALK) -> ConnectionType.WALKONLY
            types == setOf(ProductType.BIKE) -> ConnectionType.BIKEONLY
            // A trip with no sections has an empty set and is NORMAL. Taxi and kiss-and-ride
            // sections together give CARONLY, while walk plus bus gives NORMAL.
            types.isNotEmpty() && types.all { it == ProductType.KISSRIDE || it == ProductType.TAXI || it == ProductType.TETA } -> ConnectionType.CARONLY
            else -> ConnectionType.NORMAL
        }
    }

enum class CommuterSupport { NO, YES }

val Connection.commuterSupport: CommuterSupport
    get() = if (intervalSubscriptionState != ConnectionSubscriptionState.NO) CommuterSupport.YES else CommuterSupport.NO

/** The id a trip is stored under ("My trips"): its checksum. */
val Connection.storageId: String? get() = checksum

var Connection.isTemporary: Boolean
    get() = false
    set(value) {}

val ConnectionGroup.id: String get() = configuration.id
val ConnectionGroup.offline: Boolean get() = false

class SectionPolyline(private val points: List<de.talnolor.model.LocationRef>) {
    fun isAvailable() = points.isNotEmpty()
    fun getPoints() = points
}

val Section.polyline: SectionPolyline get() = SectionPolyline(emptyList())

fun History.getActiveConnectionRepository() = ActiveConnections

val ActiveConnections = de.talnolor.data.history.ConnectionHistoryRepository()

val RssRepository.channelStore: RssChannelStore get() = RssChannelStore

object RssChannelStore {
    fun refresh() {}
    fun observeChannels() = emptyFlow<List<Any>>()
}

fun de.talnolor.utils.TrackingUtils.trackReminderEvent(count: Int, type: Reminder.Type) {}

class TariffDisplayData(val tariffInfo: TariffInfoModel?, val simplified: TariffInfoModel?)

/** The trip's tariff link and its fares ([tariffList]) as the details show them. */
class TariffInfoModel(val taggedObject: ExternalLink?, val tariffList: TariffList? = null)

object TariffDataProvider {
    fun provideTariffsDataManager(context: Context, tariff: TariffConnection?, defaultTicketsOnly: Boolean, connection: Connection) =
        TariffInfoModel(TariffFactory.getTariffLink(context, connection, null), TariffFactory.buildTariffResult(context, tariff, defaultTicketsOnly, connection))

    fun provideSimplifiedTariffsDataManager(context: Context, tariff: TariffConnection?, connection: Connection) =
        TariffInfoModel(null)
}

/**
 * The fares shown on the details: the trip's overview tickets (its default ones) in a list, the
 * tariff link as the button to all its fares when it has others, its external and sticky links.
 */
class TariffViewModel : ViewModel() {
    val tariffData = MutableLiveData<TariffDisplayData>()
    /**
     * Each value below is mapped from tariffData, so one new value there updates every flag and
     * text.
     */
    val tariffInfo: LiveData<TariffInfoModel?> = tariffData.map { it.tariffInfo }
    private val tariffs = tariffInfo.map { it?.tariffList }
    /**
     * The link is offered only when the tariff list asks for its button; otherwise it is null, and
     * tariffListVisible is false.
     */
    val tariffListLink = tariffInfo.map { model -> model?.taggedObject?.takeIf { model.tariffList?.showTariffListButton == true } }
    val externalContentLink = tariffs.map { it?.externalLink }
    val stickyLink = tariffs.map { it?.stickyActionExternalLink }
    val stickyVisible = stickyLink.map { it != null }
    val externalContentVisible = externalContentLink.map { it != null }
    val tariffListVisible = tariffListLink.map { it != null }
    /**
     * False both without a tariff list and when it has no overview tariff.
     */
    val overviewVisible = tariffs.map { it?.hasOverviewTariff == true }
    val infoboxVisible = MutableLiveData(false)
    val stickyText = stickyLink.map { it?.text }
    val externalContentText = externalContentLink.map { it?.text }
    val tariffListText = tariffListLink.map { it?.text }
    val infoboxGroups = MutableLiveData<List<Any>>()
}

/** Lists each fare set of [model] with its tickets and their prices. */
fun RecyclerView.updateTariffList(model: TariffInfoModel?) {
    // Each fare set becomes a title row of its name and subtitle, then one row per ticket. For
    // example, a set "Single" with ticket A priced "2,90 €" gives "Single" and "A  2,90 €". A null
    // model gives no rows.
    val rows = model?.tariffList?.tariffGroups.orEmpty().flatMap { group ->
        listOf(listOfNotNull(group.name, group.subtitle).joinToString(", ")) +
            group.tickets.map { listOfNotNull(it.definition?.tariffTicketTitle, it.definition?.priceText).joinToString("  ") }
    }
    // A new adapter replaces the old one on every call; nothing is updated in place.
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = rows[position] }
    }
}

fun RecyclerView.updateInfoboxList(model: List<Any>?) {}

object AppEvents {
    val connectionUpdated = MutableLiveData<Event<Unit>?>()
}

enum class TrmScreen { CONNECTION_DETAILS }

class TrmRequest(val screen: TrmScreen, val locations: MutableList<TrmLocation>) {
    fun addLocation(location: Location2, type: TrmLocationType) {
        // Adds to the list passed to the constructor, so its owner sees the new location too.
        locations.add(TrmLocation(location.geoPoint, type))
    }
}

object TrmBannerHelper {
    fun show(activity: Activity, request: TrmRequest, top: ViewGroup?, bottom: ViewGroup?) {
        // Without a banner service the containers keep their visibility.
        val service = TrmBannerManager.getService() ?: return
        // into the containers' banner places, as the banner manager puts a screen's banners
        top?.findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_banner_placeholder_top)?.let { service.addBanner(activity, it, TrmBannerPosition.CONNECTION_DETAILS_TOP, request.locations) }
        bottom?.findViewById<ViewGroup>(de.talnolor.common.R.id.trm_main_banner_placeholder_bottom)?.let { service.addBanner(activity, it, TrmBannerPosition.CONNECTION_DETAILS_BOTTOM, request.locations) }
        // Both containers are shown even when a banner place was not found in them.
        top?.visibility = View.VISIBLE
        bottom?.visibility = View.VISIBLE
    }
}

object StationTableScreens {
    /**
     * Only the departure-or-arrival choice comes from params; the station and time come from the
     * arguments, and a null time is passed on as it is.
     */
    fun createScreen(params: StationRequestParams, station: Location2, dateTime: LocalDateTime?): BaseFragment =
        StationTableFragmentFactory.create(null, StationRequestParams(station, dateTime, params.isDeparture), false, false)
}

/** The overview searching the alternatives of [connection]: the details' button, a trip alert's notification action. */
fun alternativesScreen(connection: Connection, params: ConnectionRequestParams) = ConnectionOverviewScreen().apply {
    arguments = ConnectionOverviewScreen.Arguments.createArguments(ConnectionRequestParams.createAlternativesRequest(connection, params), false, false, null, true, false)
}

/** Alternatives: the same search, from the stop and time where the trip's first section not yet departed starts. */
fun ConnectionRequestParams.Companion.createAlternativesRequest(connection: Connection, params: ConnectionRequestParams) =
    ConnectionRequestParams.Builder(params).apply {
        // When every section has already departed, startIndex gives -1 and the search starts from
        // the first section.
        val from = connection.sections[AlternativeSearchRules.startIndex(connection).coerceAtLeast(0)].departure
        start = from.location
        // Uses the trip's departure date with the section's own departure time; a missing time
        // means midnight.
        dateTime = DateTimeMapper.toDateTime(connection.departureDate, from.departureTime)
        isDeparture = true
        requestType = RequestType3.ALTERNATIVES
    }.build()

object AlternativeSearchRules {
    /** The first section that has not departed yet, -1 if none. */
    fun startIndex(connection: Connection): Int = connection.sections.indexOfFirst {
        // Zero or less means the section departs now or later; for example, a departure at 10:05
        // seen at 10:00 gives -5.
        de.talnolor.utils.DateTimeUtils.minutesUntilNow(DateTimeMapper.toDateTime(connection.departureDate, it.departure.departureTime), TimeZoneSource.current()) <= 0
    }

    /** DETAILS_SHOW_ALTERNATIVES_BUTTON: 1 for trips not in time, 2 always, else never. */
    fun showButton(connection: Connection): Boolean = startIndex(connection) >= 0 &&
        when (AppConfig.instance.getInt("DETAILS_SHOW_ALTERNATIVES_BUTTON", 0)) {
            // A trip with no information or one in time gets no button under setting 1.
            1 -> connection.problemState !== ProblemState.NO_INFO && connection.problemState !== ProblemState.IN_TIME
            2 -> true
            else -> false
        }
}

fun de.talnolor.utils.DateTimeUtils.minutesUntilNow(dateTime: LocalDateTime, zone: TimeZone): Long =
    (now() - dateTime.toInstant(zone)).inWholeMinutes

object PushAboFactory {
    /** The alert of one trip: the search, dated at the trip's departure. */
    fun createConnectionAbo(context: Context?, connection: Connection, params: ConnectionRequestParams?): ConnectionPushAbo? =
        params?.let { ConnectionPushAbo(connection, it.copyWithOverrides(dateTime = DateTimeMapper.toDateTime(connection.departureDate, connection.departure.departureTime))) }

    fun createIntervalAbo(context: Context, connection: Connection, params: ConnectionRequestParams?, groupId: String?): IntervalPushAbo? =
        IntervalPushAboFactory.create(context.applicationContext as Application, connection, params, groupId)
}

/** Registers a trip's alert on the server. */
class PushRegistrationController(val context: Context) {
    private var job: kotlinx.coroutines.Job? = null

    fun register(fragment: Fragment, abo: de.talnolor.data.Abo, done: () -> Unit) {
        // Runs in the fragment's lifecycle scope, so it also ends when the fragment is destroyed;
        // cancel stops it earlier.
        job = fragment.lifecycleScope.launch {
            // Success tells the parent fragment manager through an empty result under
            // "connDetailSubscriptionComplete"; failure shows the error message as a toast.
            runCatching { PushAboSubmitter(context).submit(abo) }
                .onSuccess { fragment.parentFragmentManager.setFragmentResult("connDetailSubscriptionComplete", android.os.Bundle()) }
                .onFailure { UiUtils.showToast(context, it.message) }
            // Called after both success and failure.
            done()
        }
    }

    fun cancel() {
        job?.cancel()
    }
}

class LoadingDialog(context: Context) : ProgressDialog(context)

class Reminder(val connection: Connection, val params: ConnectionRequestParams?) {
    enum class Type { CONNECTION_REMINDER }

    companion object {
        fun create(context: Context, connection: Connection, params: ConnectionRequestParams?, type: Type) = Reminder(connection, params)
    }
}

/** The trips with change reminders and the searches they were set from ([params]), kept while the app runs (no alarm rings yet). */
class ReminderManager {
    /**
     * Entries are keyed by the connection's equality, and a null connection is allowed as a key.
     */
    val store = HashSet<Connection?>()
    val params = HashMap<Connection?, ConnectionRequestParams?>()

    fun removeReminders(connection: Connection?) {
        store.remove(connection)
        params.remove(connection)
    }

    fun schedule(reminder: Reminder, exact: Boolean, push: Boolean) {
        store.add(reminder.connection)
        // Scheduling a connection again replaces the search stored for it.
        params[reminder.connection] = reminder.params
    }

    companion object {
        /**
         * One instance per process, whichever context asks for it.
         */
        private val instance = ReminderManager()
        fun getInstance(context: Context) = instance
    }
}

class PushAccount(val inactive: Boolean)

object PushAccounts {
    /**
     * An empty user id has no account; any other id gets an active one.
     */
    fun find(userId: String): PushAccount? = userId.takeIf { it.isNotEmpty() }?.let { PushAccount(false) }
}

object NavigationStarter {
    fun isBlocked(connection: Connection) = false
    fun confirmRestart(context: Context, restart: Boolean, start: () -> Unit) {
        // OK runs start; cancel only dismisses the dialog.
        AlertDialog.Builder(context).setMessage(de.talnolor.android.R.string.haf_navigation)
            .setPositiveButton(android.R.string.ok) { _, _ -> start() }.setNegativeButton(android.R.string.cancel, null).show()
    }
}

