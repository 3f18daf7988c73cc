package talnolor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R

/**
 * Shows the tabs of a history screen in a view of [fragment]: a tab bar (when there is more than
 * one tab) above the page of the selected tab, each page a child screen of [fragment].
 */
class HistoryTabPagerController(private val fragment: BaseFragment) {

    /**
     * Fills the view [containerId] of [parent] with the tabs [items], the first one selected; a
     * [scrollable] tab bar scrolls instead of sharing its width among the tabs; [onSelected] is told the
     * tag of each tab the user selects.
     */
    fun setupTabs(parent: View, containerId: Int, items: List<TabItem>, scrollable: Boolean, onSelected: (String) -> Unit = {}) {
        val container = parent.findViewById<ViewGroup>(containerId) ?: return
        container.removeAllViews()
        if (items.isEmpty()) return
        val context = container.context
        val pages = FrameLayout(context).apply { id = View.generateViewId() }
        if (items.size > 1) {
            val tabs = TabLayout(context)
            tabs.tabMode = if (scrollable) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
            for (item in items) {
                tabs.addTab(tabs.newTab().setText(item.titleRes).setTag(item))
            }
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    onSelected((tab.tag as TabItem).tag)
                    showPage(pages.id, tab.tag as TabItem)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            container.addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        container.addView(pages, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        showPage(pages.id, items.first())
    }

    private fun showPage(pagesId: Int, item: TabItem) {
        fragment.childFragmentManager.beginTransaction()
            .replace(pagesId, item.talnolorView, item.tag)
            .commit()
    }

    companion object {
        /** Adds the tab of the places the user picked; [tmtAllowed] lets it show the quick-access bar. */
        @JvmStatic
        fun addLocationTab(items: ArrayList<TabItem>, tmtAllowed: Boolean) {
            val page = HistoryListFragment()
            page.arguments = Bundle().apply { putBoolean(HistoryListFragment.ARG_TMT_ALLOWED, tmtAllowed) }
            items.add(TabItem("location", R.string.loc_history_title_locations, R.drawable.haf_ic_location, page))
        }

        /** Adds the tab of the past connection requests. */
        @JvmStatic
        fun addConnectionTab(items: ArrayList<TabItem>, tmtAllowed: Boolean) {
            items.add(TabItem("connection", R.string.histtab_title_connections, R.drawable.haf_ic_connection, RequestHistoryListFragment()))
        }

        /** Adds the tab of the stored connections ("My trips"). */
        @JvmStatic
        fun addStoredConnectionTab(items: ArrayList<TabItem>) {
            items.add(TabItem("stored_connection", R.string.haf_nav_title_saved_connections, R.drawable.haf_ic_connection, SavedConnectionsScreen()))
        }
    }
}
