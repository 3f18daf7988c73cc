/*
 * Handles a tap on a news item by logging a tracking event and opening a NewsFeedItemFragment. The
 * fragment receives the item's id and the screen's title.
 */
package talnolor

import android.os.Bundle

import de.talnolor.data.rss.RssItem
import de.talnolor.tracking.Webbug

class NewsClickListener(
    private val fragment: NewsScreen
) : (RssItem) -> Unit {

    override fun invoke(item: RssItem) {
        Webbug.trackEvent("newsfeed-details-item-selected")
        with(fragment) {
            navigation.showViewTransition(
                NewsFeedItemFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("NewsFeedItemScreen.EXTRA_ITEM_ID", item.id)
                    }
                    title = fragment.title
                },
                7
            )
        }
    }
}
