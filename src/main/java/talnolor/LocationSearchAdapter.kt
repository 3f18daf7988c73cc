package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType

/**
 * The rows of the location search: its fixed rows ([items]), then, while nothing is typed, the
 * current position (if the [configuration] allows it) and the places of the location history
 * (favorites first); once a text is typed, the places the server matched to it, or a hint that
 * none matched, or the error of a failed lookup. A picked place is kept in the location history
 * and handed to the search screen ([LocationSearchFragment.onLocationSelected]).
 */
class LocationSearchAdapter(
    context: Context?,
    private val configuration: LocationSearchConfiguration,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Resolves the current position when its row is picked. */
    var currentPositionCallback: LocationSearchFragment.ResolveCurrentPositionCallback? = null

    /** The fixed rows shown above all others. */
    val items: MutableList<AdapterItem> = ArrayList()

    /** The typed text the rows are shown for. */
    var query: String = ""
        set(value) {
            field = value
            updateItems()
            notifyDataSetChanged()
        }

    private var results: LocationSearchViewModel.SearchResults? = null
    private var devicePosition: LocationRef? = null
    private var rows: List<Row> = emptyList()

    private sealed class Row {
        class Fixed(val item: AdapterItem) : Row()
        object CurrentPosition : Row()
        class Place(val location: Location2, val favorite: Boolean) : Row()
        class Hint(val text: String) : Row()
    }

    fun setSearchResults(results: LocationSearchViewModel.SearchResults?) {
        this.results = results
        updateItems()
        notifyDataSetChanged()
    }

    fun setRequestInput(text: String?) {
        if (text != null && text != query) query = text
    }

    /** The device's position, from which the distance to each place is shown. */
    fun setDevicePosition(position: LocationRef?) {
        devicePosition = position
        notifyDataSetChanged()
    }

    /** Builds the rows anew from the fixed rows, the typed text and the results. */
    fun updateItems() {
        val list = ArrayList<Row>()
        items.mapTo(list) { Row.Fixed(it) }
        val text = query.trim()
        if (text.isEmpty()) {
            if (configuration.allowCurrentPosition) list.add(Row.CurrentPosition)
            if (configuration.showFavorites) {
                History.getLocationHistory().items.mapNotNullTo(list) { item ->
                    item.data.location?.let { Row.Place(it, item.isFavorite) }
                }
            }
        } else {
            val answer = results?.takeIf { it.query.trim() == text }
            when {
                answer == null -> Unit
                answer.error != null -> list.add(Row.Hint(answer.error))
                answer.locations.isEmpty() -> list.add(Row.Hint(""))
                else -> answer.locations.mapTo(list) { Row.Place(it, false) }
            }
        }
        rows = list
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val title = view.findViewById<TextView>(android.R.id.text1)
        val detail = view.findViewById<TextView>(android.R.id.text2)
        val context = view.context
        view.setOnClickListener(null)
        view.isClickable = false
        when (val row = rows[position]) {
            is Row.Fixed -> {
                title.text = context.getString(
                    when (row.item.type) {
                        ItemType.LOCATION_START_SET -> R.string.loc_search_start_set
                        ItemType.LOCATION_TARGET_SET -> R.string.loc_search_target_set
                        ItemType.CONTACT_PERMISSION -> R.string.loc_search_contact_permission
                    }
                )
                detail.text = ""
                row.item.clickListener?.let { view.setOnClickListener(it) }
            }
            Row.CurrentPosition -> {
                title.setText(R.string.haf_current_position)
                detail.text = ""
                view.setOnClickListener { currentPositionCallback?.resolveCurrentPosition(0) }
            }
            is Row.Place -> {
                title.text = row.location.name
                detail.text = describe(context, row)
                view.setOnClickListener { pick(it, row.location) }
            }
            is Row.Hint -> {
                title.text = row.text.ifEmpty { context.getString(R.string.loc_search_no_match, query.trim()) }
                detail.text = ""
            }
        }
    }

    private fun describe(context: Context, row: Row.Place): String {
        val kind = context.getString(
            when (row.location.type) {
                LocationType.STATION -> R.string.loc_search_type_stop
                LocationType.ADDRESS -> R.string.loc_search_type_address
                LocationType.POI -> R.string.loc_search_type_poi
                else -> R.string.loc_search_type_place
            }
        )
        val parts = mutableListOf(kind)
        if (row.favorite) parts.add(context.getString(R.string.loc_search_favorite))
        val from = devicePosition
        val to = row.location.geoPoint
        if (from != null && to != null) {
            val metres = FloatArray(1)
            android.location.Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, metres)
            parts.add(context.getString(R.string.loc_search_distance, metres[0].toInt()))
        }
        return parts.joinToString(" · ")
    }

    private fun pick(view: View, location: Location2) {
        val fragment = runCatching { FragmentManager.findFragment<LocationSearchFragment>(view) }.getOrNull() ?: return
        if (location.type != LocationType.CURRENT_POS && !location.isToRefine) {
            History.add(location)
        }
        LocationSearchFragment.onLocationSelected(fragment, location)
    }
}

/** The kinds of fixed rows of the location search. */
enum class ItemType { LOCATION_START_SET, LOCATION_TARGET_SET, CONTACT_PERMISSION }

/** A fixed row of the location search, of its [type] (one of each kind is shown). */
class AdapterItem(val type: ItemType) {
    var clickListener: View.OnClickListener? = null
    var dismissListener: View.OnClickListener? = null

    override fun equals(other: Any?): Boolean = other is AdapterItem && other.type == type

    override fun hashCode(): Int = type.hashCode()
}

/** Makes the fixed rows of the location search. */
object ItemFactory {
    @JvmStatic
    fun create(type: ItemType): AdapterItem = AdapterItem(type)
}
