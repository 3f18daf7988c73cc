/*
 * Shows the selectable map layers as check-box rows in a RecyclerView list adapter.
 * MapLayerItemDiff compares the submitted items. Each row's view holder sizes its product icon
 * once and builds its check box lazily. The checked-change callback given to the adapter goes to
 * every holder's check box.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.ui.view.ProductCheckBox
import de.talnolor.utils.Bindable

/**
 * An adapter that displays the selectable map layers.
 *
 * @property onCheckedChange Passed on to the check box of each item.
 */
class MapLayerSelectAdapter(
    val onCheckedChange: MapLayerSelection.CheckedChangeCallback,
) : ListAdapter<
    MapLayerItem,
    MapLayerSelectAdapter.ViewHolder>(MapLayerItemDiff
) {

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = LayoutInflater.from(parent.context)
        .inflate(R.layout.haf_view_map_layer_select_item, parent, false)
            .let { view -> ViewHolder(
                onCheckedChange = onCheckedChange,
                itemView = view
            )
        }

    override fun onBindViewHolder(
        holder: MapLayerSelectAdapter.ViewHolder,
        position: Int
    ) {
        val content = getItem(position)
        holder.bind(content)
    }

    class ViewHolder(
        onCheckedChange: MapLayerSelection.CheckedChangeCallback,
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), Bindable<MapLayerItem> {

        /**
         * Runs once per holder, before the checkBox property is initialized, so each row gets the
         * toggle-icon size only once, not on every bind.
         */
        init {
            // size the product icon to the map toggle icon size
            itemView.findViewById<View>(R.id.image_product_icon).apply {
                val layoutParams = this.layoutParams
                val size = itemView.context.resources.getDimensionPixelSize(
                    R.dimen.haf_map_toggle_icon_size
                )
                layoutParams.width = size
                layoutParams.height = size
                this.layoutParams = layoutParams
            }
        }

        /**
         * The check box is first built on the first bind from the item view, the callback and this
         * holder.
         */
        val checkBox: Lazy<ProductCheckBox> = lazy(
            CheckBoxInitializer(
                itemView = itemView,
                onCheckedChange = onCheckedChange,
                itemUpdatedBy = this
            )

        )
        var boundItem: MapLayerItem? = null

        override fun bind(content: MapLayerItem) { with(content) {
            // The item is stored first, so boundItem already holds the new item while the check
            // box is being updated.
            boundItem = content
            checkBox.value.apply {
                setProductIcon(icon)
                setText(title)
                setChecked(selected)
            }
        }}
    }
}
