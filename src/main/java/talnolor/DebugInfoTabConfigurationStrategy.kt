package talnolor

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Titles the debug info screen's tabs after the pages of [DebugInfoPagerAdapter].
 */
class DebugInfoTabConfigurationStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(DebugInfoPagerAdapter.PAGES[position].title)
    }
}
