package talnolor

import android.view.View
import de.talnolor.ui.view.ProductCheckBox

/** A map layer of the layer selection: its title and icon resources, its id and whether it is shown. */
typealias MapLayerItem = MapLayerSettingModel

/** Layers are the same item when their ids match. */
typealias MapLayerItemDiff = ItemDiffCallback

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
