package talnolor

import androidx.lifecycle.Observer
import de.talnolor.data.rss.RssChannelEntry
import de.talnolor.home.view.HomeModuleRssView

/** Shows a channel's name and items in its home module. */
class ChannelObserver(private val view: HomeModuleRssView) : Observer<RssChannelEntry?> {
    override fun onChanged(value: RssChannelEntry?) {
        view.updateCaption(value)
        view.itemAdapter.updateItems(value?.feed)
    }
}
