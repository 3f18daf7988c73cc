package talnolor

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.data.history.HistoryItem
import de.talnolor.model.Location2
import de.talnolor.utils.livedata.Event

/** Takes a station picked in a history tab into a request. */
fun interface StationProxy {
    fun onStationPicked(location: Location2)
}

/** Takes request parameters picked in a history tab. */
fun interface ParamsHolder {
    fun onParamsSelected(params: TalnolorRequestParams)
}

/** Where a location dropped on the drag-and-drop tab goes. */
fun interface LocationSelectable {
    fun select(location: Location2)
}

/** Puts a dropped location into the request as the station proxy decides. */
class StationSelector(private val stationProxy: StationProxy) : LocationSelectable {
    override fun select(location: Location2) = stationProxy.onStationPicked(location)
}

/** Puts a dropped location into the request; the request's parameters then go to [holder]. */
class ViaLocationSelector(
    private val holder: ParamsHolder,
    private val owner: LifecycleOwner,
    private val activity: FragmentActivity,
    private val stationProxy: StationProxy,
) : LocationSelectable {
    override fun select(location: Location2) {
        stationProxy.onStationPicked(location)
        holder.onParamsSelected(RequestParamsHolder.current)
    }
}

class DragAndDropCallback(val selectable: LocationSelectable)

/** The tab whose history locations are dragged into the request. */
class DragAndDropTab : BaseFragment() {
    var callback: DragAndDropCallback? = null
        private set

    fun setCallback(callback: DragAndDropCallback) {
        this.callback = callback
    }
}

/** The tickets of the shop's top sellers (mode 0) or the user's favourites (mode 1). */
class TicketListFragment : BaseFragment()

/** The history tabs of a request screen ([tabType] names the screen). */
abstract class HistoryTabsBase(private val fragment: BaseFragment) {
    abstract val tabType: String
    var stationProxy: StationProxy? = null
    var lifecycleOwner: LifecycleOwner? = null
    private val controller = HistoryTabPagerController(fragment)
    private val selected = MutableLiveData<String?>()
    private val activityStarts = MutableLiveData<Event<Intent>?>()

    val selectedTab: String? get() = selected.value

    fun addLocationTab(items: ArrayList<TabItem>, tmtAllowed: Boolean) = HistoryTabPagerController.addLocationTab(items, tmtAllowed)

    fun addConnectionTab(items: ArrayList<TabItem>, tmtAllowed: Boolean) = HistoryTabPagerController.addConnectionTab(items, tmtAllowed)

    fun addStoredConnectionTab(items: ArrayList<TabItem>) = HistoryTabPagerController.addStoredConnectionTab(items)

    fun addStationListTab(items: ArrayList<TabItem>, activity: FragmentActivity) {
        items.add(TabItem("map", de.talnolor.android.R.string.haf_title_stationlist_map, de.talnolor.android.R.drawable.haf_ic_map, MapScreenFragment()))
    }

    fun addTabsToView(parent: View, containerId: Int, items: List<TabItem>, scrollable: Boolean) {
        if (items.isEmpty()) {
            parent.findViewById<View>(containerId)?.visibility = View.GONE
            return
        }
        selected.value = items.first().tag
        // Pages of an earlier view of the screen sit in views gone with it; they give way to the new ones.
        val pages = fragment.childFragmentManager
        val old = items.mapNotNull { pages.findFragmentByTag(it.tag) }
        if (old.isNotEmpty()) pages.beginTransaction().apply { old.forEach(::remove) }.commitNowAllowingStateLoss()
        // The pages go into the screen's view, which it has only once its view is created.
        fragment.runWhenAttached { controller.setupTabs(parent, containerId, items, scrollable) { selected.value = it } }
    }

    /** Starts each activity a tab asks for through [start] while [owner] lives. */
    fun observeActivityStarts(owner: LifecycleOwner, start: (Intent) -> Unit) {
        activityStarts.observe(owner) { event -> event?.consume()?.let(start) }
    }
}

fun HistoryTabsPicker.bind(owner: LifecycleOwner, parent: View, tabLayout: Int, activity: FragmentActivity, stationProxy: StationProxy, holder: ParamsHolder) =
    setupTabs(owner, parent, tabLayout, activity, stationProxy, holder)

/** An intent that opens a screen of the app, with the title and bottom bar it shows. */
class ScreenIntent : Intent() {
    var resId = 0
    var hasBottomNavigation = false
}

