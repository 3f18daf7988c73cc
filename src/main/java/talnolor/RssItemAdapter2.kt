/*
 * Shows the items of an RSS feed in a RecyclerView and mirrors their order for right-to-left
 * layouts. updateItems replaces the list, sorts it with RssItemComparator and dispatches a
 * DiffUtil result computed in display order. onBindViewHolder maps each adapter position back to a
 * stored index in the same way. Each holder renders its item through RssItemRenderer and reports
 * clicks through RssItemClickListener.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.rss.RssFeed
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.AppUtils
import de.talnolor.utils.Bindable
import de.talnolor.utils.ViewUtils
import java.util.ArrayList

class RssItemAdapter2(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val rtl = AppUtils.isRtl(context)
    var items: MutableList<RssItem> = ArrayList()
    var itemListener: RssItemListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(feed: RssFeed?) {
        // A null feed clears the list. Otherwise the feed's own list is kept and sorted in place,
        // so the feed sees the new order as well.
        val newItems = if (feed == null) ArrayList<RssItem>() else feed.items
        // The old list is copied before items is replaced, so the diff compares against what the
        // adapter last showed.
        val oldItems = ArrayList(items)
        items = newItems
        newItems.sortWith(RssItemComparator())
        // In RTL both snapshots are reversed so that the diff positions match adapter positions as
        // onBindViewHolder maps them.
        val diff = DiffUtil.calculateDiff(
            if (rtl) RssItemDiffCallback(ArrayList(oldItems.reversed()), ArrayList(newItems.reversed()))
            else RssItemDiffCallback(oldItems, newItems))
        diff.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.haf_view_home_module_rss_item, parent, false)
        return RssItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Mirrors the position in RTL. With 5 items, adapter position 0 binds items[4] and
        // position 4 binds items[0].
        val viewPosition = if (rtl) itemCount - pos - 1 else pos
        val holder = viewHolder as RssItemViewHolder
        holder.bind(items[viewPosition])
    }

    inner class RssItemViewHolder(view: View) : RecyclerView.ViewHolder(view),
        Bindable<RssItem> {

        var item: RssItem? = null
            set

        init {
            // The listener is attached once, when the holder is created, and it receives the
            // holder rather than an item, so rebinding does not replace it.
            view.setOnClickListener(RssItemClickListener(this))
        }

        override fun bind(x: RssItem) {
            item = x
            RssItemRenderer.render(itemView, x, null)
            val imageView =
                itemView.findViewById<ImageView>(R.id.news_item_image)
            val feedImage = x.image
            // The image view is shown when the image has a url or inline data.
            val hasImage =
                feedImage != null && (feedImage.url != null || feedImage.data != null)
            ViewUtils.setVisible(imageView, hasImage)
        }
    }
}
