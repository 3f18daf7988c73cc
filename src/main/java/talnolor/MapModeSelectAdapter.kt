/*
 * Shows map mode items in a RecyclerView list, one row per item with an icon and a title, and
 * leaves list diffing to MapModeDiffCallback. Each holder is created with the adapter's click
 * action and attaches its click listener once, at construction. Each bind then records the item in
 * boundItem and refreshes the views.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.utils.Bindable

class MapModeSelectAdapter(val onItemClicked: SelectMapModeAction) : ListAdapter<MapModeItem, MapModeSelectAdapter.MapModeViewHolder>(MapModeDiffCallback) {
    override fun onBindViewHolder(holder: MapModeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapModeViewHolder {
        return MapModeViewHolder(onItemClicked, LayoutInflater.from(parent.context).inflate(R.layout.haf_view_map_mode_select_item, parent, false))
    }

    class MapModeViewHolder(onItemClicked: SelectMapModeAction, itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<MapModeItem> {
        /**
         * Both view lookups are lazy, so findViewById runs once per holder, on its first bind, and
         * not on every rebind.
         */
        private val imageView: ImageView by lazy {
            itemView.findViewById(R.id.image)
        }
        private val titleView: TextView by lazy {
            itemView.findViewById(R.id.title)
        }
        /**
         * Holds whichever item was bound last. It stays null until the first bind and is replaced
         * on every rebind.
         */
        var boundItem: MapModeItem? = null

        init {
            // The listener is attached once per holder and receives the holder itself rather than
            // an item, because a recycled holder shows different items over its life.
            itemView.setOnClickListener(MapModeItemClickListener(onItemClicked, this))
        }

        override fun bind(content: MapModeItem) {
            boundItem = content
            imageView.setImageResource(content.icon)
            imageView.contentDescription = content.label
            titleView.text = content.label
            // Only the image gets the selected state, so only selection-dependent styling on the
            // icon, not on the whole row, follows content.selected.
            imageView.isSelected = content.selected
        }

    }

}
