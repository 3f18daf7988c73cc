/*
 * Groups RSS feeds into tabs, each backed by an RssTabFragment whose view is a HomeModuleRssView
 * built from a stored feed config. addRssTab loads the config by index, puts it in the fragment's
 * arguments, and onCreateView reads it back. refresh, refreshIfNeeded and onVisibilityChanged fan
 * out to the views of existing tabs. refresh then reloads all feeds once for the group, using the
 * owner captured in bindLifecycle, so bindLifecycle must run before the first refresh.
 */
package de.talnolor.home.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.data.rss.RssManager
import talnolor.BaseFragment
import talnolor.BundleUtils
import talnolor.ContentRefreshable
import talnolor.FragmentUtils
import talnolor.HomeModuleAdapter
import talnolor.RefreshableView
import talnolor.TabItem
import java.lang.ref.WeakReference
import java.util.ArrayList

open class HomeModuleRssTabsView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : HomeModuleTabsView(context, attrs, defStyleAttr), RefreshableView, ContentRefreshable {
    /**
     * Held weakly, so it does not keep the owner reachable; reading it before bindLifecycle throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ownerRef: WeakReference<LifecycleOwner>

    override fun bindLifecycle(
        owner: LifecycleOwner?,
        fragmentManager: FragmentManager?,
        viewLifecycleOwner: LifecycleOwner
    ) {
        super.bindLifecycle(owner, fragmentManager, viewLifecycleOwner)
        ownerRef = WeakReference(viewLifecycleOwner)
    }

    override fun refreshIfNeeded() {
        for (tab in tabs) {
            // A tab whose fragment has no view yet, or no longer has one, gives null and is
            // skipped.
            val v: View? = tab.talnolorView.view
            if (v is HomeModuleRssView) {
                v.refreshIfNeeded()
            }
        }
    }

    override fun refresh() {
        for (tab in tabs) {
            val v = tab.talnolorView.view
            // Unlike refreshIfNeeded and onVisibilityChanged, this accepts any RefreshableView,
            // not only RSS views.
            if (v is RefreshableView) {
                v.refresh()
            }
        }
        // After all tabs refresh, feeds are loaded once for the whole group; if the owner has been
        // collected, loading is skipped.
        val lifecycleOwner: LifecycleOwner? = ownerRef.get()
        if (lifecycleOwner != null) {
            val manager: RssManager = RssManager.instance
            manager.loadFeeds(context, lifecycleOwner)
        }
    }

    override fun onVisibilityChanged(isGone: Boolean) {
        for (tab in tabs) {
            val v: View? = tab.talnolorView.view
            if (v is HomeModuleRssView) {
                v.onVisibilityChanged(isGone)
            }
        }
    }

    fun addRssTab(
        configIndex: Int,
        titleResId: String?,
        tabs: ArrayList<TabItem>
    ) {
        val rssFeedConfig: HomeModuleAdapter.RssFeedConfig =
            HomeModuleAdapter.loadRssConfig(configIndex, this.hostFragment.requireContext())
        val title = rssFeedConfig.captionId
        // A captionId of zero or below adds no tab for this config.
        if (title > 0) {
            val tab: RssTabFragment = RssTabFragment()
            val bundle = Bundle()
            // This key must match the one read in RssTabFragment.onCreateView, and the config has
            // to be Serializable for the bundle.
            bundle.putSerializable("TabRssView.RSS_INDEX", rssFeedConfig)
            tab.setArguments(bundle)
            // A null titleResId becomes an empty string.
            tabs.add(TabItem(titleResId.orEmpty(), title, talnolorView = tab))
        }
    }

    open class RssTabFragment : BaseFragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val args: Bundle = requireArguments()
            val params: HomeModuleAdapter.RssFeedConfig? =
                BundleUtils.getSerializable(args, "TabRssView.RSS_INDEX", HomeModuleAdapter.RssFeedConfig::class.java)
            // A missing or unreadable config leaves the fragment without a view.
            if (params == null) {
                return null
            }
            val rssView: HomeModuleRssView =
                HomeModuleAdapter.createRssView(requireContext(), FragmentUtils.getNavigation(this), params, false)
            // Ties the RSS view's observers to this fragment's view lifecycle and child fragment
            // manager.
            rssView.bindLifecycle(this, getChildFragmentManager(), getViewLifecycleOwner())
            return rssView
        }
    }
}
