/*
 * Loads the log entry named by the logEntryTimestamp extra into a view model and shows it through
 * a SectionPagerAdapter in a ViewPager2 linked to tabs, with two share actions in the menu.
 * Loading runs as a coroutine in lifecycleScope, and the pager and mediator are set up without
 * waiting for it. The view model outlives configuration changes, but onCreate starts a new load
 * each time the activity is recreated.
 */
package de.talnolor.app.debug

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R
import de.talnolor.ui.utils.setDarkmodeIfAvailable
import de.talnolor.utils.ActivityUtils
import talnolor.BaseActivity
import talnolor.LogDetailsTabLayoutInitializer
import talnolor.LogDetailsViewModel
import talnolor.LogDetailsViewPagerInitializer
import talnolor.LogTabConfigurationStrategy
import talnolor.SectionPagerAdapter
import kotlinx.coroutines.launch

/**
 * Activity that allows viewing the log contents as text in different tabs and share a log file
 * found by the "logEntryTimestamp" intent extra.
 */
class LogDetailsActivity : BaseActivity() {

    private val viewModel: LogDetailsViewModel by viewModels()
    private val tabLayout: TabLayout by lazy(LogDetailsTabLayoutInitializer(this))
    private val viewPager: ViewPager2 by lazy(LogDetailsViewPagerInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_log_details)
        if (intent.hasExtra("logEntryTimestamp")) {
            // getStringExtra gives null if the extra is not a String, and the id then falls back
            // to an empty string.
            val logFileId = intent.getStringExtra("logEntryTimestamp") ?: ""
            // The load is cancelled if the activity is destroyed before it finishes.
            lifecycleScope.launch { viewModel.loadLogEntry(logFileId) }
        }
        viewPager.adapter = SectionPagerAdapter(this)
        TabLayoutMediator(tabLayout, viewPager, true, LogTabConfigurationStrategy()).attach()

        ActivityUtils.applyWindowInsets(findViewById(android.R.id.content), tabLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuInflater(this).inflate(R.menu.haf_logs_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_share -> {
                // The second argument is true only for the compact share item. The result of share
                // is returned as the flag saying whether the item was handled.
                viewModel.share(this, false)
            }
            R.id.menu_logs_share_compact -> {
                viewModel.share(this, true)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Called with false here and with true in onResume.
        ActivityUtils.overrideActivityTransitionToNoAnimation(this, false)
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.overrideActivityTransitionToNoAnimation(this, true)
        setDarkmodeIfAvailable()
    }
}
