/*
 * Builds the history tabs for the picker from a configured list of tab keys and hands them to
 * addTabsToView. Tabs are created in the order the keys are listed. Unknown keys add nothing, and
 * a repeated key adds its tab again. Before any tab is built, the station proxy and lifecycle
 * owner are stored on the base class. The "MAP" and "DRAG_AND_DROP" keys choose their tab from
 * further settings. The shared companion helper builds ticket tabs in one of two modes.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class HistoryTabsPicker(bf: BaseFragment) : HistoryTabsBase(bf) {
    override val tabType: String
        get() = "picker"

    fun setupTabs(
        viewLifecycleOwner: LifecycleOwner,
        parent: View,
        tabLayout: Int,
        activity: FragmentActivity,
        stationProxy: StationProxy,
        holder: ParamsHolder,
    ) {
        // Both fields are set before any of the add helpers below is called.
        this.stationProxy = stationProxy
        this.lifecycleOwner = viewLifecycleOwner
        val arrayList = ArrayList<TabItem>()
        // Each entry is matched as an exact string, so a key in different case falls through to
        // the else branch and is ignored.
        for (tab in AppConfig.instance.getStringList("CONN_REQUEST_HISTORY_TABS", "")) {
            when (tab) {
                "LOCATION" -> addLocationTab(arrayList, true)
                "STORED_CONNECTION" -> addStoredConnectionTab(arrayList)
                "CONNECTION" -> addConnectionTab(arrayList, true)
                "MAP" -> if (!AppConfig.instance.getBoolean("REQUEST_EXPANDING_MAP", false)) {
                    addStationListTab(arrayList, activity)
                } else {
                    arrayList.add(
                        TabItem(
                            "map",
                            de.talnolor.android.R.string.haf_title_stationlist_map,
                            de.talnolor.android.R.drawable.haf_ic_map,
                            MapTabFragment()
                        )
                    )
                }
                "TICKET_TOPSELLER" -> addTicketTabs(arrayList, true)
                "DRAG_AND_DROP" -> {
                    // The setting defaults to true, so ViaLocationSelector is used unless
                    // HISTORY_PROMPT_LOCATION_ACTION is explicitly false. Only ViaLocationSelector
                    // needs the holder, lifecycle owner and activity.
                    val selectable =
                        if (AppSettings.instance.getBoolean("HISTORY_PROMPT_LOCATION_ACTION", true)) {
                            ViaLocationSelector(
                                holder,
                                viewLifecycleOwner,
                                activity,
                                stationProxy
                            )
                        } else {
                            StationSelector(stationProxy)
                        }
                    // The callback is attached before the tab is added, so the fragment in the
                    // TabItem already carries it.
                    val dDCallback = DragAndDropCallback(selectable)
                    val dDTab = DragAndDropTab()
                    dDTab.setCallback(dDCallback)
                    arrayList.add(
                        TabItem(
                            "drag_and_drop",
                            de.talnolor.android.R.string.haf_history_title_drag_and_drop,
                            de.talnolor.android.R.drawable.haf_ic_drag_and_drop,
                            dDTab
                        )
                    )
                }
                "TICKET_FAVORITES" -> addTicketTabs(arrayList, false)
                else -> Unit
            }
        }
        addTabsToView(parent, tabLayout, arrayList, false)
    }

    companion object {
        /**
         * topSeller true stores mode 0 under the extra key and tags the tab "htd_topseller". false
         * stores mode 1 and tags it "htd_favorites". Both use the same icon, and each call creates
         * its own TicketListFragment.
         */
        fun addTicketTabs(list: ArrayList<TabItem>, topSeller: Boolean) {
            val bundle = Bundle()
            val ticketListFragment = TicketListFragment()
            bundle.putInt(
                "de.talnolor.ticketing.TicketListFragment.EXTRA_MODE",
                if (topSeller) 0 else 1
            )
            ticketListFragment.arguments = bundle
            if (topSeller) {
                list.add(
                    TabItem(
                        "htd_topseller",
                        de.talnolor.android.R.string.haf_ticket_topseller,
                        de.talnolor.android.R.drawable.haf_ic_ticket,
                        ticketListFragment
                    )
                )
            } else {
                list.add(
                    TabItem(
                        "htd_favorites",
                        de.talnolor.android.R.string.haf_ticket_favorites,
                        de.talnolor.android.R.drawable.haf_ic_ticket,
                        ticketListFragment
                    )
                )
            }
        }
    }
}
