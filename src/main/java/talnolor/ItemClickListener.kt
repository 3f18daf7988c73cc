package talnolor

import android.view.View
import de.talnolor.data.rss.RssItem

/**
 * Opens a news item of a [RssItemAdapter] row when the row is tapped.
 */
class ItemClickListener(private val holder: RssItemAdapter.ItemViewHolder, private val item: RssItem) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.clickListener(item)
    }
}
