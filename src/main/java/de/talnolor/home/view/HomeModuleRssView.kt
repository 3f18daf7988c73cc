/*
 * Shows the items of one RSS channel in a pager with a caption and an error line. bindLifecycle
 * stores the view lifecycle owner weakly and subscribes to RssManager load events. Becoming
 * visible (re)observes the channel's LiveData for channelId with channelObserver and shows the
 * stored error again. refresh optionally reloads feeds and clears the error, and refreshIfNeeded
 * limits it to the configured interval. The pager position is saved on detach and restored on
 * attach. channelId and bindLifecycle must be set before the view becomes visible, otherwise the
 * lateinit reads throw.
 */
package de.talnolor.home.view

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import de.talnolor.android.R
import de.talnolor.data.rss.RssChannelEntry
import de.talnolor.data.rss.RssManager
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.observeContent
import talnolor.AppConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import talnolor.ChannelObserver
import talnolor.ContentObserver
import talnolor.ContentRefreshable
import androidx.lifecycle.LifecycleOwner
import talnolor.RefreshableView
import talnolor.RssItemAdapter2
import java.lang.ref.WeakReference

open class HomeModuleRssView(context: Context) : HomeModulePagerView(context, null, 0), RefreshableView, ContentRefreshable, RefreshHost {

    @JvmField
    var captionResId = 0
    @JvmField
    var unusedTitle: String? = null
    lateinit var channelId: String
    @JvmField
    var lastRefreshTime: Long = 0
    @JvmField
    var channelLiveData: LiveData<RssChannelEntry?>? = null
    @JvmField
    var errorMessage: String? = null
    @JvmField
    var autoRefresh = false
    lateinit var ownerRef: WeakReference<LifecycleOwner>
    @JvmField
    var savedPageIndex = -1
    @JvmField
    var visible = true
    @JvmField
    val channelObserver: ChannelObserver = ChannelObserver(this)
    @JvmField
    val refreshIntervalMinutes: Int = AppConfig.instance.getInt("HOME_MODULE_RSS_REFRESH_INTERVAL", 0)
    @JvmField
    val itemAdapter: RssItemAdapter2

    init {
        initPager(
            R.layout.haf_view_home_module_rss,
            R.id.home_module_rss_pager,
            R.id.home_module_rss_pager_indicator
        )

        itemAdapter = RssItemAdapter2(context)
        setPagerAdapter(itemAdapter)
    }

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        ownerRef = WeakReference(viewLifecycleOwner)
        observeContent(RssManager.instance.loadEvents, viewLifecycleOwner, ContentObserver(
            0,
            this
        ))
    }

    override fun refreshIfNeeded() {
        if (refreshIntervalMinutes != 0) {
            // Example: interval 15 and 16 minutes elapsed refreshes, while 14.9 minutes truncates
            // to 14 and does not; since lastRefreshTime starts at 0, the first call always
            // refreshes.
            val elapsedTimeMinutes = (System.currentTimeMillis() - lastRefreshTime) / 60000
            if (elapsedTimeMinutes >= refreshIntervalMinutes) {
                refresh()
            }
        }
    }

    override fun refresh() {
        // Stamped even when autoRefresh is off or the owner is gone, so the interval restarts on
        // every refresh.
        lastRefreshTime = System.currentTimeMillis()
        if (autoRefresh) {
            val lifecycleOwner: LifecycleOwner? = ownerRef.get()
            if (lifecycleOwner != null) {
                RssManager.instance.loadFeeds(context, lifecycleOwner)
            }
        }
        // Clears any shown error text.
        setErrorMessage(null)
    }

    override fun onVisibilityChanged(gone: Boolean) {
        visible = !gone
        if (!gone) {
            observeChannel()
            setErrorMessage(errorMessage)
        }
    }

    fun observeChannel() {
        // Detaching from the previous LiveData first keeps repeated visibility changes from
        // stacking observers.
        channelLiveData?.removeObserver(channelObserver)
        channelLiveData = RssManager.instance.repository.getChannel(channelId).asLiveData()
        // If the owner has been collected, the new LiveData is stored but not observed.
        ownerRef.get()?.let { owner ->
            channelLiveData?.observe(owner, channelObserver)
        }
    }

    fun updateCaption(entry: RssChannelEntry?) {
        // Caption priority: a non-empty channel name, then the resource from captionResId if
        // positive, otherwise null.
        val newCaption = if (entry != null && !TextUtils.isEmpty(entry.channel.name)) {
            entry.channel.name
        } else if (captionResId > 0) {
            context.getText(captionResId)
        } else {
            null
        }
        setCaption(newCaption)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The saved page is restored only if it is still within the adapter's current item count.
        if (savedPageIndex >= 0 && viewPager != null && savedPageIndex < itemAdapter.itemCount
        ) {
            viewPager!!.setCurrentItem(savedPageIndex)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // -1 marks that there is no page to restore.
        savedPageIndex = if (viewPager != null) {
            viewPager!!.currentItem
        } else {
            -1
        }
    }

    open fun setErrorMessage(error: String?) {
        errorMessage = error
        // While hidden, the message is only stored; onVisibilityChanged shows it once the view is
        // visible again.
        if (visible) {
            ViewUtils.setTextAndVisibility(
                findViewById<TextView>(R.id.home_module_error_text),
                errorMessage
            )
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
