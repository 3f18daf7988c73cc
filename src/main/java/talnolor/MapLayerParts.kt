package talnolor

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import de.talnolor.ui.view.ProductCheckBox

/** A map layer of the layer selection: its icon, its title and whether it is shown. */
data class MapLayerItem(val icon: Drawable?, val title: CharSequence, val selected: Boolean)

object MapLayerItemDiff : DiffUtil.ItemCallback<MapLayerItem>() {
    override fun areItemsTheSame(oldItem: MapLayerItem, newItem: MapLayerItem) = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: MapLayerItem, newItem: MapLayerItem) = oldItem == newItem
}

object MapLayerSelection {
    fun interface CheckedChangeCallback {
        fun onCheckedChanged(item: MapLayerItem, checked: Boolean)
    }
}

/** The row's check box: a tap hands the bound item and its new state to [onCheckedChange]. */
class CheckBoxInitializer(
    private val itemView: View,
    private val onCheckedChange: MapLayerSelection.CheckedChangeCallback,
    private val itemUpdatedBy: MapLayerSelectAdapter.ViewHolder,
) : () -> ProductCheckBox {
    override fun invoke(): ProductCheckBox = (itemView as ProductCheckBox).apply {
        setOnCheckedChangeListener { _, checked ->
            val item = itemUpdatedBy.boundItem
            if (item != null && item.selected != checked) onCheckedChange.onCheckedChanged(item, checked)
        }
    }
}
