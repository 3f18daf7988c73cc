package talnolor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Shows the screens of [items] as the pages of the pager [pagerId] in [fragment]'s view, with their titles in the
 * tab row [tabsId]; each page's screen is handed to [attachFragment] once it is resumed ([PagerStateAdapter]).
 */
class TabbedViewPagerHelper(
    val fragment: Fragment,
    private val items: List<TabItem>,
    private val pagerId: Int,
    private val tabsId: Int,
) {
    /** Sets up the pager and tab row of [view] the first time; later calls find them set up. */
    fun configureView(view: View) {
        val pager = view.findViewById<ViewPager2>(pagerId)
        if (pager.adapter != null) return
        pager.adapter = PagerStateAdapter(items, this, fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle)
        TabLayoutMediator(view.findViewById<TabLayout>(tabsId), pager) { tab, position ->
            tab.setText(items[position].titleRes)
        }.attach()
    }

    /** Marks the page's screen as attached and set up. */
    fun attachFragment(page: BaseFragment) {
        page.hasAttached = true
    }
}
