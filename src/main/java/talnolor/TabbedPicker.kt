package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel

/**
 * The tabs under a request screen's inputs from which a place can be picked (history, map,
 * nearby stations): [showTabs] shows the tabs' screens in the tab host, one at a time, with a row
 * of tab buttons; the selected tab's key is observable. A pick goes to [resultCallback].
 */
abstract class TabbedPicker(private val owner: Fragment) {
    /** The lifecycle the picker's listeners live by; set when the tabs are built. */
    var lifecycleHost: LifecycleHost? = null

    /** Told the places picked in the tabs. */
    var resultCallback: PickerCallback? = null

    private val selectedTab = MutableLiveData<String?>()

    /** The screen name under which the picker's map reports to tracking. */
    abstract fun trackingScreenName(): String

    /** The buttons the picker's map shows over its overview (a bit mask). */
    abstract fun overviewButtonsMask(): Int

    /** Takes the view model of the map shown in the map tab. */
    abstract fun attachMapViewModel(mapViewModel: MapViewModel)

    /** Sets up the views of the tab host once it shows. */
    open fun bindView(view: View) {}

    /** Adds the map tab: a map of the picker's own, whose picks come back to the picker. */
    fun addMapTab(items: ArrayList<TabItem>, activity: FragmentActivity) {
        val map = MapScreenFragment().apply { arguments = MapScreenFragment.createArguments(trackingScreenName()) }
        attachMapViewModel(MapViewModel.createForOwner(owner, map.arguments))
        items.add(TabItem("map", R.string.haf_title_stationlist_map, R.drawable.haf_ic_map, map))
    }

    /**
     * Shows [items] in the tab host [targetId] of [parent]: a row of tab buttons and the selected
     * tab's screen (the first at first); [showIcons] shows the tabs' icons. No items hide the host.
     */
    fun showTabs(parent: View, targetId: Int, items: List<TabItem>, showIcons: Boolean) {
        val host = parent.findViewById<ViewGroup>(targetId) ?: return
        bindView(host)
        if (items.isEmpty()) {
            host.visibility = View.GONE
            return
        }
        val pages = TabPagerController(owner)
        pages.setup(host, host.id, items, showIcons)
        lifecycleHost?.let { owner -> pages.observeTabSelection(owner) { _, position -> selectedTab.value = items[position].tag } }
        selectedTab.value = items.first().tag
    }

    /** The key of the tab shown, null while none is. */
    fun selectedTabKey(): String? = selectedTab.value

    /** Tells [observer] the key of each tab shown while [owner] lives. */
    fun observeTab(owner: LifecycleOwner, observer: Observer<String?>) {
        selectedTab.observe(owner, observer)
    }

    companion object {
        /**
         * The tab of the stations picked before. The history keeps no list of stations apart
         * from the places (the location tab), so no tab is added.
         */
        @JvmStatic
        fun addStationTab(items: ArrayList<TabItem>) = Unit

        /** The tab of the places picked before ([tmtAllowed]: with the quick-access bar). */
        @JvmStatic
        fun addLocationTab(items: ArrayList<TabItem>, tmtAllowed: Boolean) = HistoryTabPagerController.addLocationTab(items, tmtAllowed)
    }
}
