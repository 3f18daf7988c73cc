/*
 * Shows RSS items in a RecyclerView list adapter that diffs with DiffItemCallback. Each submitted
 * list is sorted newest first before diffing. Rows inflate the news summary layout. Each holder
 * renders its item with the shared placeholder drawable and attaches a click listener for that
 * item.
 */
package talnolor

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.rss.RssItem
import de.talnolor.utils.Bindable

class RssItemAdapter(val placeholder: Drawable?, val clickListener: NewsClickListener) :
    ListAdapter<RssItem, RecyclerView.ViewHolder>(DiffItemCallback()) {
    override fun submitList(list: MutableList<RssItem>?) {
        // sortedWith makes a new list, so the caller's list keeps its order; a null list is passed
        // through as null.
        super.submitList(list?.sortedWith(ItemDateComparator()))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.haf_view_news_item_summary, parent, false)
        return ItemViewHolder(view, placeholder, clickListener)
    }

    class ItemViewHolder(view: View, val placeholder: Drawable?, val clickListener: NewsClickListener) : RecyclerView.ViewHolder(view),
        Bindable<Any?> {
        override fun bind(item: Any?) {
            // Bindable supplies Any?, so the item is cast to RssItem, and any other type throws
            // ClassCastException.
            bind(item, itemView)
        }

        private fun bind(item: Any?, info: View) {
            val newsItem = item as RssItem
            RssItemRenderer.render(info, newsItem, placeholder)
            // The listener is set again on every bind, because recycled views must point at the
            // item they show now.
            info.setOnClickListener(ItemClickListener(this, newsItem))
        }
    }

    /** Orders items by publish date, newest first. */
    class ItemDateComparator : Comparator<RssItem> {
        override fun compare(item1: RssItem, item2: RssItem): Int {
            // The arguments are swapped, so later dates sort first; compareValues ranks null
            // lowest, so items without a date go last.
            return compareValues(item2.publishDate, item1.publishDate)
        }
    }

}
