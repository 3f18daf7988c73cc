/*
 * Backs a ViewPager2 with fragments from a fixed tab list, using each item's hash code as its ID.
 * It attaches each created fragment to the helper once that fragment reaches RESUMED.
 */
package talnolor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.launch

class PagerStateAdapter(
    private val items: List<TabItem>,
    private val helper: TabbedViewPagerHelper,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean {
        // Recomputes the ID at every position, so each lookup is linear in the number of tabs.
        return items.indices.any { itemId == getItemId(it) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the fragment of the tab and attaches it to the helper once it is resumed.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = items[position].talnolorView
        // Launched in the fragment's own scope, so the pending attach is cancelled if the fragment
        // is destroyed before it resumes.
        fragment.lifecycleScope.launch {
            CreateFragmentCoroutine(fragment, helper).invoke()
        }
        return fragment
    }
}
