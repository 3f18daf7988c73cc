package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import de.talnolor.home.view.HomeModuleNearbyDeparturesView
import de.talnolor.location.stationtable.view.StationTableEntryGroupedView
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.model.StationTable2
import de.talnolor.model.StationTableEntry
import de.talnolor.positioning.GeoPositioning
import de.talnolor.tracking.data.TrackingParam
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.ErrorMessageFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import java.util.concurrent.CopyOnWriteArrayList

/** The home screen, as the owner of its modules' pages. */
interface PageOwner : LifecycleOwner

/** Told the products a filter bar selects (the favorites: [Product.FAVORITES]). */
interface SelectionChangedListener {
    fun onFilterChanged(products: Product?)
}

/**
 * The pages of the nearby departures module: one [LocationDeparturesPageFragment] per location found near
 * [position] on which one of the [productFilter]'s products runs, in the order found.
 */
class NearbyDeparturesModel(val request: SearchRequest?, var productFilter: Product, private val trackingParam: TrackingParam) {
    var locations: List<Location2>? = emptyList()
    var position: GeoPositioning? = null
    var pages: List<Fragment> = emptyList()
        private set

    /** Called when the pages change; the module's pager shows them. */
    var onChanged: (() -> Unit)? = null

    fun reset() {
        pages = emptyList()
    }

    fun refresh() {
        pages = locations.orEmpty().filter { productFilter.matchesAll() || productFilter.matches(it.products) }
            .map { LocationDeparturesPageFragment.Factory.create(it, null, trackingParam) }
        onChanged?.invoke()
    }
}

/** Runs a search for locations by position ([request]) and tells its listeners the answer on the UI thread. */
class RequestExecutor(private val requestContext: RequestContext, private val name: String?, private val request: RequestWrapper?) {
    interface Listener {
        fun onResult(locations: List<Location2>)

        fun onError(error: Throwable)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    val job = Job()

    fun addListener(listener: Listener?) {
        listener?.let { listeners.add(it) }
    }

    fun removeListener(listener: Listener?) {
        listeners.remove(listener)
    }

    fun start() {
        CoroutineScope(Dispatchers.IO + job).launch {
            val result = request?.let { requestContext.locationGeoPosSearch(it) } ?: kotlin.Result.success(emptyList<Location2>())
            withContext(Dispatchers.Main) {
                result.onSuccess { found -> listeners.forEach { it.onResult(found) } }
                    .onFailure { error -> listeners.forEach { it.onError(error) } }
            }
        }
    }
}

/** Hands the locations found near the position to the nearby departures [view], or the error. */
class SearchCallback(private val view: HomeModuleNearbyDeparturesView) : RequestExecutor.Listener {
    override fun onResult(locations: List<Location2>) {
        view.locations = locations
        if (!view.updateLocations(locations)) view.updateMessage()
    }

    override fun onError(error: Throwable) {
        view.errorMessage = ErrorMessageFormatter.formatErrorForOutput(view.context, error)
        view.updateMessage()
    }
}

/** Shows the nearby departures module's state: [loading] hides the message; [setMessage] shows [message] unless [hide]. */
class UiUpdate(
    private val view: HomeModuleNearbyDeparturesView,
    private val loading: Boolean,
    private val setMessage: Boolean,
    private val hide: Boolean,
    private val message: CharSequence,
) : Runnable {
    override fun run() {
        val text = view.errorText ?: return
        if (loading) text.visibility = View.GONE
        if (setMessage) {
            text.text = message
            text.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }
}

enum class ProductListMode { DEFAULT }

/**
 * The departures of a stop's board ([productSelection]): one [StationTableEntryGroupedView] row per line and
 * direction with its times, as minutes left when [countdown]. Without a board, [ProductListMode.DEFAULT]
 * gives one empty row, to measure.
 */
class ProductListAdapter(private val countdown: Boolean) : BaseAdapter() {
    var dateMode = 0
    var productSelection: StationTable2? = null
    var items: List<List<StationTableEntry>> = emptyList()
        private set
    private var placeholder = false

    fun setData(mode: ProductListMode, context: Context, entries: List<StationTableEntry>) {
        items = ResultListFragment.group(entries, true)
        placeholder = items.isEmpty() && mode == ProductListMode.DEFAULT
        notifyDataSetChanged()
    }

    fun applyFilter() {
        val table = productSelection
        items = if (table == null) emptyList() else ResultListFragment.group(table.products, table.isDeparture)
        placeholder = false
        notifyDataSetChanged()
    }

    override fun getCount(): Int = if (placeholder) 1 else items.size

    override fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        StationTableEntryGroupedView(parent.context, null).apply {
            if (!placeholder) setViewModel(StationTableEntryViewModel(parent.context).also {
                it.entries = items[position]
                it.isDeparture = productSelection?.isDeparture ?: true
                it.dateTime = if (countdown) DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault()) else null
            })
        }
}

/** Loads the board of a stop from the journey-planning server; null when it cannot be loaded. */
object StationProductsLoader {
    suspend fun load(context: Context, params: StationRequestParams): StationTable2? = withContext(Dispatchers.IO) {
        val repository = HciStationTableRepository(HciServiceFactory.createConfiguration(context.applicationContext))
        StationTableSearchCoroutine(repository, StationRequestParams.Builder(params), params)().getOrNull()
    }
}
