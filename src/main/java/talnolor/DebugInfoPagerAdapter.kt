package talnolor

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.android.R
import de.talnolor.app.debug.BuildInfoFragment

/**
 * The pages of the debug info screen, in the order of [PAGES].
 */
class DebugInfoPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * One page: its tab title and how its fragment is made.
     */
    class Page(@StringRes val title: Int, val create: () -> Fragment)

    override fun getItemCount(): Int = PAGES.size

    override fun createFragment(position: Int): Fragment = PAGES[position].create()

    companion object {
        /**
         * The pages that can be shown; the logging page is missing (no request log in the build).
         */
        val PAGES = listOf(
            Page(R.string.haf_debuginfo_runtime) { RuntimeInfoFragment() },
            Page(R.string.haf_debuginfo_build_info) { BuildInfoFragment() },
            Page(R.string.haf_debuginfo_lib_versions) { LibraryVersionsFragment() },
            Page(R.string.haf_debuginfo_tracking) { TrackingPage() },
        )
    }
}
