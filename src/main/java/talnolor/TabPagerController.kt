package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.talnolor.android.R
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Shows the screens of [TabItem]s as pages of a pager with a tab row above it, inside a
 * container of [fragment]'s view; the tab row is left out for a single page.
 */
class TabPagerController(private val fragment: Fragment) {
    /** Whether the tab row scrolls instead of sharing its width among the tabs. */
    var scrollableTabs = false

    /** Whether changing pages animates. */
    var smoothScroll = true

    /** The pager, once [setup] made it. */
    var pager: ViewPager? = null
        private set

    private val selection = MutableLiveData<Int>()

    /**
     * Puts the tab row and the pager of [items] into the container [containerId] of [parent];
     * [showIcons] shows the items' icons in their tabs.
     */
    fun setup(parent: View, containerId: Int, items: List<TabItem>, showIcons: Boolean) {
        val container = parent.findViewById<ViewGroup>(containerId)
        val context = container.context
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val pager = ViewPager(context).apply { id = R.id.tab_pager }
        pager.adapter = object : FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = items.size
            override fun getItem(position: Int): Fragment = items[position].talnolorView
            override fun getPageTitle(position: Int): CharSequence = context.getString(items[position].titleRes)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selection.value = position
            }
        })
        if (items.size > 1) {
            val tabs = TabLayout(context).apply { tabMode = if (scrollableTabs) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED }
            tabs.setupWithViewPager(pager)
            if (showIcons) {
                items.forEachIndexed { index, item -> if (item.iconRes != 0) tabs.getTabAt(index)?.setIcon(item.iconRes) }
            }
            column.addView(tabs)
        }
        column.addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        container.addView(column)
        this.pager = pager
    }

    /** Tells [listener] the pager and the position of each page selected while [owner] lives. */
    fun observeTabSelection(owner: LifecycleOwner, listener: (View, Int) -> Unit) {
        selection.observe(owner) { position -> pager?.let { listener(it, position) } }
    }
}
