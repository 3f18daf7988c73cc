/*
 * ClickCallback takes the answer of a position search, passes the places to the view's
 * PoiListModel, refreshes the pager and ends the loading state. PoiListModel cuts the places into
 * pages. For each row it binds, it adds a PointListener to its public listeners list, so whoever
 * holds that list can push a new position to that row's model.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.home.view.HomeModuleNearbyPoiView
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.ui.view.LocationView

/** Hears of the device's position. */
fun interface PointListener {
    fun onPointChanged(point: LocationRef)
}

/** The nearby places module's pages, three places each; a place's row carries it as its tag. */
class PoiListModel : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var point: LocationRef? = null
    val listeners = ArrayList<PointListener?>()
    private var pages: List<List<Location2>> = emptyList()
    private var clickListener: View.OnClickListener? = null
    private val boundListeners = HashMap<RecyclerView.ViewHolder, MutableList<PointListener>>()

    fun setLocations(locations: List<Location2>, clickListener: View.OnClickListener?) {
        // The places are cut into pages of three: 7 places give pages of 3, 3 and 1. No change
        // notification is sent here, so the caller must refresh the pager, as ClickCallback does.
        pages = locations.chunked(3)
        this.clickListener = clickListener
    }

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = holder.itemView as LinearLayout
        page.removeAllViews()
        // Before a page is rebuilt, the holder's earlier listeners are taken out of listeners, so
        // rows of places no longer shown stop hearing of positions.
        val bound = boundListeners.getOrPut(holder) { ArrayList() }
        listeners.removeAll(bound)
        bound.clear()
        for (location in pages[position]) {
            val row = LocationView(page.context, null)
            // The row starts from the last known point; later points reach it through the listener
            // added next.
            val model = LocationViewModel(location).apply { setCurrentPosition(point) }
            val listener = PointListener(model::setCurrentPosition)
            bound.add(listener)
            listeners.add(listener)
            row.setViewModel(model)
            LocationViewHelper.installFavoriteClickListener(row)
            row.tag = location
            row.setOnClickListener(clickListener)
            page.addView(row)
        }
    }

    /**
     * A recycled holder drops its listeners and its own entry in boundListeners.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        boundListeners.remove(holder)?.let { listeners.removeAll(it) }
    }
}

/** Hands the places found near the position to the nearby places [view], or shows the error. */
class ClickCallback(private val view: HomeModuleNearbyPoiView) : RequestExecutor.Listener {
    override fun onResult(locations: List<Location2>) {
        view.locations = locations
        view.poiLoader.setLocations(locations, view.clickListener)
        view.refreshPager(true)
        // Loading ends; the second argument is true when nothing was found, the same value onError
        // passes.
        view.setLoadingState(false, locations.isEmpty())
    }

    override fun onError(error: Throwable) {
        view.setLoadingState(false, true)
    }
}
