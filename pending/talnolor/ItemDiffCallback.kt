package talnolor

import androidx.recyclerview.widget.o

/**
 * b matches items by id alone, while a requires full equality.
 */
object ItemDiffCallback : o.e<LayerSettingKey>() {
    override fun a(
        oldItem: LayerSettingKey,
        newItem: LayerSettingKey
    ): Boolean = oldItem == newItem

    override fun b(
        oldItem: LayerSettingKey,
        newItem: LayerSettingKey
    ): Boolean = oldItem.id == newItem.id
}
