package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.rss.RssItem

/**
 * News items are the same row when their ids are equal, and unchanged when all their values are.
 */
class DiffItemCallback : DiffUtil.ItemCallback<RssItem>() {
    override fun areItemsTheSame(oldItem: RssItem, newItem: RssItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RssItem, newItem: RssItem): Boolean = oldItem == newItem
}
