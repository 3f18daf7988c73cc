/*
 * Tells DiffUtil how two RSS item lists differ. Items with equal ids count as the same entry, and
 * an entry counts as unchanged only when the whole items are equal.
 */
package talnolor

import androidx.recyclerview.widget.DiffUtil
import de.talnolor.data.rss.RssItem
import java.util.ArrayList

class RssItemDiffCallback(
    private val oldItems: ArrayList<RssItem>, private val newItems: List<RssItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int =
        oldItems.size

    override fun getNewListSize(): Int =
        newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id.equals(newItems[newItemPosition].id)
    }
}
