/*
 * Opens a tapped news item on its own screen. A new item fragment gets the item's id as its
 * argument and the news title, and is shown through the map context holder.
 */
package talnolor

import android.os.Bundle
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem

/** A tapped news item of a home module opens in [NewsFeedItemFragment]. */
class RssItemListener(private val moduleView: View, private val mapContext: MapContextHolder) {
    fun onItemClicked(item: RssItem) {
        mapContext.showViewTransition(
            NewsFeedItemFragment().apply {
                arguments = Bundle().apply { putSerializable("NewsFeedItemScreen.EXTRA_ITEM_ID", item.id) }
                title = moduleView.context.getString(R.string.haf_nav_title_news)
            },
            7
        )
    }
}
