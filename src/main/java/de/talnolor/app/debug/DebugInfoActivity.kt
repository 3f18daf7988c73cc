/*
 * Shows debug information in a tabbed pager. The layout is set, five titled tabs are added to the
 * TabLayout, a DebugInfoPagerAdapter is given to the ViewPager2, and a TabLayoutMediator links the
 * two through DebugInfoTabConfigurationStrategy. The tab and pager views are looked up lazily, so
 * nothing may touch them before setContentView runs.
 */
package de.talnolor.app.debug

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.ui.utils.setDarkmodeIfAvailable
import de.talnolor.utils.ActivityUtils
import talnolor.BaseActivity
import talnolor.DebugInfoPagerAdapter
import talnolor.DebugInfoTabConfigurationStrategy

class DebugInfoActivity : BaseActivity() {

    /**
     * Resolved on first access. Calling findViewById before the layout is set would return null
     * into a non-null property and fail.
     */
    private val tabLayout: TabLayout by lazy { findViewById(R.id.tabs_debuginfo) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.pager_debuginfo) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.haf_activity_debuginfo)

        tabLayout?.let { tabLayout ->
            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.haf_debuginfo_logging)
                }
            )

            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.haf_debuginfo_runtime)
                }
            )

            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.haf_debuginfo_build_info)
                }
            )

            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.haf_debuginfo_lib_versions)
                }
            )

            tabLayout.addTab(
                tabLayout.newTab().apply {
                    setText(R.string.haf_debuginfo_tracking)
                }
            )

            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            viewPager?.let { viewPager ->
                viewPager.adapter = DebugInfoPagerAdapter(this)
            }
        }

        // The adapter must already be set here, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter. Passing true keeps the tabs refreshed when the adapter's data
        // changes.
        TabLayoutMediator(tabLayout, viewPager, true, DebugInfoTabConfigurationStrategy()).attach()

        ActivityUtils.applyWindowInsets(findViewById(android.R.id.content), tabLayout)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on creation.
        setDarkmodeIfAvailable()
    }
}
