/*
 * Drives the news screen from the RSS repository. onCreate asks the repository to update, and asks
 * again once an active start-up job has finished. onViewCreated collects the repository's channel
 * list while the view is at least started, and hands each list to showChannels, which builds the
 * tabs and the header. Picking a tab calls showChannel, which keeps one job collecting that
 * channel's stored items into the adapter. The header's push toggle goes through switchNewsAlarm,
 * which first asks for the push agreement. selectedChannelId outlives the view, while
 * shownChannelId and channels are reset with each new view.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssRepository
import de.talnolor.main.TalnolorApp
import de.talnolor.utils.UiUtils
import de.talnolor.ui.news.view.NewsFeedView
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The news: one tab per channel of the server info, the picked channel's header (with its unread
 * indicator) and its items, newest first; a tapped item opens in [NewsFeedItemFragment]. The
 * feeds are loaded each time the screen is created.
 */
class NewsScreen : BaseFragment() {
    private val repository: RssRepository
        get() = RssRepository.instance

    private lateinit var tabs: TabLayout
    private lateinit var header: NewsFeedView
    private lateinit var empty: TextView
    private lateinit var adapter: RssItemAdapter
    private var channels: List<RssChannelWithUnread> = emptyList()
    /** The channel picked last; it stays picked when the view is made again. */
    private var selectedChannelId: String? = null
    /**
     * The channel whose items are collected now; it is null while no channel is shown, and
     * showChannel skips a channel that is already shown.
     */
    private var shownChannelId: String? = null
    /**
     * The one running collection of the shown channel's items. It is cancelled before a new one
     * starts, so items of two channels never reach the adapter together.
     */
    private var itemsJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_news)
        val context = requireContext().applicationContext
        // Opened while the start-up sync runs, the screen loads again once the sync has stored the channels.
        val startup = (activity as? TalnolorApp)?.startup?.takeIf { it.isActive }
        lifecycleScope.launch {
            repository.update(context, null)
            startup?.let {
                it.join()
                repository.update(context, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_news, container, false)
        // These are cleared because the tabs of the new view are empty. The first list then counts
        // as changed and builds the tabs, and showChannel is not skipped for a channel shown in
        // the old view.
        channels = emptyList()
        shownChannelId = null
        tabs = view.findViewById(R.id.news_channel_tabs)
        header = view.findViewById(R.id.news_channel_header)
        if (MainConfig.instance.isNewsAvailable) {
            header.setPushClickListener { channel, _ -> switchNewsAlarm(channel) }
        }
        empty = view.findViewById(R.id.news_empty)
        adapter = RssItemAdapter(ContextCompat.getDrawable(requireContext(), R.drawable.haf_menu_rss_inactive), NewsClickListener(this))
        view.findViewById<RecyclerView>(R.id.news_item_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NewsScreen.adapter
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The tag is the channel id set in showChannels. Adding a tab as selected there also
            // selects it, which reaches this listener and loads its items.
            override fun onTabSelected(tab: TabLayout.Tab) = showChannel(tab.tag as String)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and starts again with the latest
            // list when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                repository.channels.collect { showChannels(it) }
            }
        }
    }

    /** Shows the channels as tabs (kept while they stay the same) and updates the header. */
    private fun showChannels(list: List<RssChannelWithUnread>) {
        // Only ids and names count, so a new unread count alone keeps the tabs. For example, the
        // same two channels with unread 3 then 2 give false, and only the header is redrawn.
        val changed = list.map { it.channel.id to it.channel.name } != channels.map { it.channel.id to it.channel.name }
        channels = list
        ViewUtils.setVisible(tabs, list.size > 1)
        if (changed) {
            tabs.removeAllTabs()
            // If the picked channel is gone, indexOfFirst gives -1, which is raised to 0, so the
            // first tab is picked.
            val selected = list.indexOfFirst { it.channel.id == selectedChannelId }.coerceAtLeast(0)
            list.forEachIndexed { index, entry ->
                tabs.addTab(tabs.newTab().setText(entry.channel.name).setTag(entry.channel.id), index == selected)
            }
        }
        // With no channels no tab gets selected, so the old channel's collection and items must be
        // dropped here.
        if (list.isEmpty()) {
            shownChannelId = null
            itemsJob?.cancel()
            adapter.submitList(mutableListOf())
        }
        ViewUtils.setVisible(header, list.isNotEmpty())
        // For a non-empty list, the items collector in showChannel decides whether the empty text
        // shows.
        if (list.isEmpty()) ViewUtils.setVisible(empty, true)
        list.firstOrNull { it.channel.id == shownChannelId }?.let { header.setChannel(it.channel, it.unreadItemsCount) }
    }

    /** The news alarm: the channel's push subscription switched on or off. */
    private fun switchNewsAlarm(channel: RssChannel) {
        // as every alert, the first one waits for the user's agreement
        if (!PushAgreement.isAccepted(context)) {
            // If accepted, the agreement is stored and the call repeats, now passing this check.
            // If declined, the header is redrawn so the toggle shows its stored state again.
            UserAgreementDialog(context, R.string.haf_settings_push, R.string.haf_push_user_agreement).show(object : LinkRoot {
                override fun onResult(accepted: Boolean) {
                    if (accepted) {
                        PushAgreement.accept(requireContext())
                        switchNewsAlarm(channel)
                    } else {
                        showShownChannel()
                    }
                }
            })
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                subscribeToRss(channel.pushId.isEmpty(), channel, requireContext().applicationContext)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                UiUtils.showToast(context, e.message ?: getString(R.string.haf_error_push_unknown))
                showShownChannel()
            }
        }
    }

    /** Shows the shown channel's header again as stored (the bell as it was before the tap). */
    private fun showShownChannel() {
        channels.firstOrNull { it.channel.id == shownChannelId }?.let { header.setChannel(it.channel, it.unreadItemsCount) }
    }

    /** Shows the items of the channel. */
    private fun showChannel(channelId: String) {
        // Reselecting the shown channel, or the same tab re-added, keeps its running collection.
        if (channelId == shownChannelId) return
        shownChannelId = channelId
        selectedChannelId = channelId
        channels.firstOrNull { it.channel.id == channelId }?.let { header.setChannel(it.channel, it.unreadItemsCount) }
        itemsJob?.cancel()
        itemsJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.store.observeItemsByChannel(channelId).collect { items ->
                adapter.submitList(items.toMutableList())
                ViewUtils.setVisible(empty, items.isEmpty())
            }
        }
    }
}
