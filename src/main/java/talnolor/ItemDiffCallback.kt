package talnolor

import androidx.recyclerview.widget.DiffUtil

/**
 * areItemsTheSame matches items by id alone, while areContentsTheSame requires full equality.
 */
object ItemDiffCallback : DiffUtil.ItemCallback<MapLayerSettingModel>() {
    override fun areContentsTheSame(
        oldItem: MapLayerSettingModel,
        newItem: MapLayerSettingModel
    ): Boolean = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: MapLayerSettingModel,
        newItem: MapLayerSettingModel
    ): Boolean = oldItem.id == newItem.id
}
