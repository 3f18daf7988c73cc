package talnolor

import android.view.View

/** Hands the tapped row's item to its adapter's [RssItemListener]. */
class RssItemClickListener(private val holder: RssItemAdapter2.RssItemViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = holder.item ?: return
        (holder.bindingAdapter as? RssItemAdapter2)?.itemListener?.onItemClicked(item)
    }
}
